/*
 * Shows the saved frame photos one per page in a swipeable pager and lets the user share or delete
 * the photo on screen, with banner and interstitial ads around it. onCreate reads the path list
 * and start index from the launching intent, builds an ImagePagerAdapter that hands each path to a
 * PreviewFragment, and keeps currentPath, currentFile and currentPosition in step with paging
 * through a listener. The ad SDK is initialized asynchronously, and only its callback creates the
 * banner and calls loadInterstitial, so interstitialAd stays null until then and both exit paths
 * check for that. Leaving through the back button, or after a delete, finishes this screen and
 * opens the gallery screen.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import helpers.BannerAdListener;
import helpers.DetailSdkInitListener;
import helpers.InterstitialAdListener;
import helpers.PageChangeListener;

public class Ramazan_Pics_DetailActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list from the intent; the adapter holds this same list object,
     * and both paging and delete index into it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Fallback start page when the intent has no "pos" extra.
     */
    public static final int initialIndex = 0;
    /**
     * Fixed DCIM subfolder, the same folder the gallery screen scans; the delete button only opens
     * its dialog when this exists as a directory.
     */
    public File photoDirectory;
    public File currentFile;
    public ImagePagerAdapter pagerAdapter;
    public String currentPath;
    /**
     * Index of the first visible page as reported by onPageScrolled; the delete handler picks its
     * file by this index rather than from currentFile.
     */
    public int currentPosition;
    public ImageView shareButton;
    public ImageView deleteButton;

    /**
     * Stays null until the SDK init callback runs loadInterstitial, which is why each button
     * handler checks for null before use.
     */
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;
    public int interstitialCounter = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ramazan_pics_activity_detail);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner and interstitial are built only inside this completion callback, not during
        // onCreate itself.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Ramazan_Pics_DetailActivity.this.bannerAd = new MaxAdView(getResources().getString(R.string.lovin_banner), Ramazan_Pics_DetailActivity.this);
                bannerAd.setListener(new BannerAdListener());

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Full width, fixed height from the banner_height dimension, pinned to the bottom.
                int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

                bannerAd.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));

                // adLayout must exist in this layout and be a LinearLayout, or the cast fails.
                LinearLayout layoutParent = (LinearLayout) findViewById(R.id.adLayout);
                layoutParent.addView(bannerAd);
                bannerAd.loadAd();
                loadInterstitial(Ramazan_Pics_DetailActivity.this);
            }
        });
        this.photoDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Ramazan Mubarak Photo Frame");

        this.shareButton = (ImageView) this.findViewById(R.id.share);
        this.deleteButton = (ImageView) this.findViewById(R.id.delete_button);
        ImageView backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Finishes this screen and opens the gallery, then shows the interstitial if one
                // is ready; if it is not, it asks initSdk for a new initialization and checks
                // readiness once more, returning without an ad if it is still not ready.
                Ramazan_Pics_DetailActivity.this.finish();
                Intent intentdb = new Intent(Ramazan_Pics_DetailActivity.this, Ramazan_Pics_GalleryActivity.class);
                Ramazan_Pics_DetailActivity.this.startActivity(intentdb);

                if (interstitialAd != null) {
                    if (!interstitialAd.isReady()) {
                        initSdk(Ramazan_Pics_DetailActivity.this);
                        if (!interstitialAd.isReady())
                            return;
                    }
                    interstitialAd.showAd();
                }
            }
        });

        // The intent must carry a non-empty "data" list and a "pos" inside it, otherwise get(pos)
        // throws; pos defaults to 0.
        this.imagePaths = getIntent().getStringArrayListExtra("data");
        int pos = getIntent().getIntExtra("pos", initialIndex);
        // The starting page gets its path here because the listener below is attached only after
        // setCurrentItem.
        this.currentPath = imagePaths.get(pos);
        this.currentFile = new File(currentPath);
        this.pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imagePaths);
        this.viewPager = (ViewPager) this.findViewById(R.id.container);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setCurrentItem(pos);
        // Keeps the title, currentPath and currentFile on the selected page, and currentPosition
        // on the page reported while scrolling.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Ramazan_Pics_DetailActivity.this.setTitle(Ramazan_Pics_DetailActivity.this.imagePaths.get(position));

                Ramazan_Pics_DetailActivity.this.currentPath = Ramazan_Pics_DetailActivity.this.imagePaths.get(position);
                Ramazan_Pics_DetailActivity.this.currentFile = new File(Ramazan_Pics_DetailActivity.this.currentPath);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page, so during a swipe it can
                // differ from the selected page.
                Ramazan_Pics_DetailActivity.this.currentPosition = position;
            }
        };

        viewPager.addOnPageChangeListener(pageListener);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Decodes the current file, inserts the bitmap into MediaStore as a new image
                // titled "Title" plus the current time, and shares the returned content URI with a
                // subject and a text linking to this app's store page.
                String path = Ramazan_Pics_DetailActivity.this.currentFile.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String bitmapPath = MediaStore.Images.Media.insertImage(Ramazan_Pics_DetailActivity.this.getContentResolver(), bitmap, "Title" + System.currentTimeMillis(), null);
                Uri bitmapUri = Uri.parse(bitmapPath);
                share.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                share.setType("text/plain");
                share.setType("image/*");
                String shareBody = "Ramadan Frame: \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + Ramazan_Pics_DetailActivity.this.getPackageName();
                String shareSub = "Ramadan Frame";
                share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                Ramazan_Pics_DetailActivity.this.startActivity(Intent.createChooser(share, "Ramadan Photo Frame"));
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The confirmation dialog is only shown when the photo folder exists; otherwise
                // the tap does nothing.
                if (Ramazan_Pics_DetailActivity.this.photoDirectory.isDirectory()) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only Yes acts. Any other button closes the dialog with no action.
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Resolves the file from currentPosition at the moment Yes is
                                    // tapped, overwriting the path set by page selection.
                                    Ramazan_Pics_DetailActivity.this.currentPath = Ramazan_Pics_DetailActivity.this.imagePaths.get(Ramazan_Pics_DetailActivity.this.currentPosition);
                                    Ramazan_Pics_DetailActivity.this.currentFile = new File(Ramazan_Pics_DetailActivity.this.currentPath);
                                    Ramazan_Pics_DetailActivity.this.setTitle(Ramazan_Pics_DetailActivity.this.imagePaths.get(Ramazan_Pics_DetailActivity.this.currentPosition));
                                    // If the file cannot be deleted, nothing else happens and the
                                    // screen stays open.
                                    if (!Ramazan_Pics_DetailActivity.this.currentFile.delete()) break;
                                    ContentResolver resolver = Ramazan_Pics_DetailActivity.this.getContentResolver();
                                    File file = Ramazan_Pics_DetailActivity.this.currentFile;

                                    String canonicalPath;
                                    try {
                                        // The canonical path resolves symlinks and . or .. parts,
                                        // and it is the form tried first as the media store _data
                                        // key.
                                        canonicalPath = file.getCanonicalPath();
                                    } catch (IOException ex) {
                                        canonicalPath = file.getAbsolutePath();
                                    }

                                    // Remove the media store entry, falling back to the absolute path
                                    Uri uri = MediaStore.Files.getContentUri("external");
                                    int count = resolver.delete(uri, "_data=?", new String[]{canonicalPath});
                                    // When no row matched the canonical form and the absolute path
                                    // differs, for example a path reached through a symlink, a
                                    // second delete tries the absolute path; when the two are
                                    // equal the retry is skipped.
                                    if (count == 0) {
                                        String key = file.getAbsolutePath();
                                        if (!key.equals(canonicalPath)) {
                                            resolver.delete(uri, "_data=?", new String[]{key});
                                        }
                                    }
                                    // Same exit as the back button: close, open the gallery, then
                                    // show the interstitial if ready. The return skips only the
                                    // ad, since the gallery has already been started.
                                    Ramazan_Pics_DetailActivity.this.finish();
                                    Intent delIntent = new Intent(Ramazan_Pics_DetailActivity.this, Ramazan_Pics_GalleryActivity.class);
                                    Ramazan_Pics_DetailActivity.this.startActivity(delIntent);

                                    if (interstitialAd != null) {
                                        if (!interstitialAd.isReady()) {
                                            initSdk(Ramazan_Pics_DetailActivity.this);

                                            if (!interstitialAd.isReady())
                                                return;
                                        }
                                        interstitialAd.showAd();
                                    }
                                    break;
                            }
                        }
                    };
                    // Yes and No share one listener, which tells them apart by the which argument.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Ramazan_Pics_DetailActivity.this);
                    builder.setMessage("Are you sure you want to delete this picture?");
                    builder.setPositiveButton("Yes", dialogClickListener);
                    builder.setNegativeButton("No", dialogClickListener);
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so this screen adds no menu items.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; any other item goes to the superclass.
        return item.getItemId() == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    /**
     * One page of the pager: it shows the image at imageUrl, which is filled in by setArguments.
     */
    public static class PreviewFragment extends Fragment {
        public String imageUrl;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.ramazan_pics_fragment_detail, container, false);

            // Glide first fills this view with a copy at a tenth of the full size, then with the
            // full image.
            ImageView imageView = (ImageView) rootView.findViewById(R.id.GalleryPreviewImg);
            FragmentActivity activity = this.getActivity();
            // Throws with this message when the fragment has no activity, before Glide is asked to
            // load.
            Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Load the image URL into the preview with Glide
            Glide.with(activity).load(this.imageUrl).thumbnail(0.1F).into(imageView);
            return rootView;
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public final void setArguments(Bundle bundle) {
            // Overridden so that imageUrl is read from "image_url" as soon as arguments are set;
            // the bundle must be non-null.
            super.setArguments(bundle);
            bundle.getInt("section_number");
            bundle.getString("image_title");
            this.imageUrl = bundle.getString("image_url");
        }
    }

    /**
     * Builds a new PreviewFragment for each position; FragmentStatePagerAdapter keeps only nearby
     * pages alive and saves state for the rest.
     */
    public final class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> imagePaths = new ArrayList<>();

        @Override
        public final int getCount() {
            // The page count follows the shared list.
            return this.imagePaths.size();
        }

        @Override
        public final Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", position);
            // The path goes in as both title and URL; PreviewFragment loads only the URL.
            bundle.putString("image_title", this.imagePaths.get(position));
            bundle.putString("image_url", this.imagePaths.get(position));
            PreviewFragment fragment = new PreviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> paths) {
            super(fragmentManager);
            // Keeps the caller's list rather than a copy, so the activity and the adapter see the
            // same object.
            this.imagePaths = paths;
        }
    }


    /**
     * Creates a fresh interstitial for the ad unit named in the string resource, replacing any
     * earlier one in the field, and starts loading it; the listener receives the activity.
     */
    public static void loadInterstitial(Ramazan_Pics_DetailActivity activity) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.lovin_interstitial), activity);
        activity.interstitialAd.setListener(new InterstitialAdListener(activity));
        activity.interstitialAd.loadAd();
    }


    /**
     * Requests SDK initialization again. The result goes to DetailSdkInitListener, not to the
     * callback set in onCreate.
     */
    public static void initSdk(Ramazan_Pics_DetailActivity activity) {
        /*** SDK Initialization ***/
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new DetailSdkInitListener(activity));
    }

}
