/*
 * Main menu screen. It plays entrance animations on four image buttons and initializes the
 * AppLovin SDK with MAX mediation; once the SDK is ready it adds a bottom banner and creates an
 * interstitial. Camera and gallery taps first check the shared permission list on API 23 and
 * later, requesting it with code 1 when anything is missing. Otherwise they open the pick-image or
 * gallery screen, finish this one and try to show the interstitial. Rate and more-apps taps open
 * store pages, onActivityResult turns a returned image URI into a file path for the frame screen,
 * and Back opens an exit dialog.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import helpers.ExitDialog;
import helpers.MainBannerAdListener;
import helpers.MainInterstitialAdListener;

public class Ramazan_Pics_MainActivity extends Activity implements View.OnClickListener {

    public ImageView cameraButton;
    public ImageView galleryButton;
    public String imagePath;
    public ImageView rateUsButton;
    public ImageView moreAppsButton;
    public int count = 0;
    public MaxAdView bannerAd;
    /**
     * Null until the SDK initialization callback calls loadInterstitial, and each later
     * loadInterstitial call replaces it with a new ad object, so every click path checks it for
     * null before use.
     */
    public MaxInterstitialAd interstitialAd;
    public static final int DEFAULT_INDEX = 0;
    public Animation rightAnimation, leftAnimation, upAnimation;
    /**
     * Checked as one group by hasPermissions and requested together with request code 1 before the
     * camera or gallery screen may open on API 23 and later.
     */
    public String permissions[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };

    @Override
    public final void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Intent intent = new Intent(this, Ramazan_Pics_Activity.class);

        // Request 1 reads the file path from the MediaStore DATA column of the returned URI and
        // hands the path and the result extras to the frame screen, then closes this screen. The
        // cursor must be moved to its first row before reading, since a fresh cursor sits before
        // the first row.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            Bundle extras = data.getExtras();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();

            intent.putExtra("bmp", imagePath);
            intent.putExtra("image", extras);
            startActivity(intent);
            finish();
        }
        // Request 1888 does the same path lookup through managedQuery, whose cursor the activity
        // manages, and starts the frame screen without finishing this one.
        if (resultCode == RESULT_OK && requestCode == 1888) {

            Uri selectedImage = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = managedQuery(selectedImage, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();

            String selectedImagePath = cursor.getString(column_index);
            intent.putExtra("bmp", selectedImagePath);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.camera:
                // Below API 23 permissions are granted at install time, so the pick screen opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions(this, permissions)) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                    } else {
                        // The next screen is started and this one finished before the interstitial
                        // is shown.
                        startActivity(new Intent(this, Ramazan_Pics_Pick_image.class));
                        finish();
                        // With no interstitial created yet nothing is shown. If one exists but is
                        // not ready, initAds starts a new SDK initialization whose callback
                        // replaces the field, and loading is asynchronous, so the second isReady
                        // check reads the ad as it stands at that moment.
                        if (interstitialAd != null) {
                            if (interstitialAd.isReady())
                                interstitialAd.showAd();
                            else {
                                initAds();
                                if (interstitialAd.isReady())
                                    interstitialAd.showAd();
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(this, Ramazan_Pics_Pick_image.class));
                    finish();
                    if (interstitialAd != null) {
                        if (interstitialAd.isReady())
                            interstitialAd.showAd();
                        else {
                            initAds();
                            if (interstitialAd.isReady())
                                interstitialAd.showAd();
                        }
                    }
                }

                break;
            // Same permission and ad sequence as the camera case, opening the gallery screen
            // instead.
            case R.id.gallery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions(this, permissions)) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                    } else {
                        startActivity(new Intent(this, Ramazan_Pics_GalleryActivity.class));
                        finish();
                        if (interstitialAd != null) {
                            if (interstitialAd.isReady())
                                interstitialAd.showAd();
                            else {
                                initAds();
                                if (interstitialAd.isReady())
                                    interstitialAd.showAd();
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(this, Ramazan_Pics_GalleryActivity.class));
                    finish();
                    if (interstitialAd != null) {
                        if (interstitialAd.isReady())
                            interstitialAd.showAd();
                        else {
                            initAds();
                            if (interstitialAd.isReady())
                                interstitialAd.showAd();
                        }
                    }
                }
                break;

            case R.id.rate_us:
                // The market scheme opens the store app. When no app handles it,
                // ActivityNotFoundException falls back to the web page for the same package name.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    i = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + this.getPackageName()));
                    startActivity(i);
                }
                break;
            case R.id.moreapps:
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the SDK callback runs, because that callback looks up
        // adLayout to hold the banner.
        setContentView(R.layout.ramazan_pics_mainlayout);

        // Each Animation instance is shared between views: the camera and rate buttons both use
        // rightAnimation, and the gallery and more-apps buttons both use leftAnimation.
        rightAnimation = AnimationUtils.loadAnimation(this, R.anim.ramazan_pics_right);
        leftAnimation = AnimationUtils.loadAnimation(this, R.anim.ramazan_pics_left);
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.ramazan_pics_up);


        // The mediation provider is set before initialization, and the banner and interstitial are
        // created only inside the callback, after the SDK reports it is ready.
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                //Initialize your ad units here
                bannerAd = new MaxAdView( getResources().getString(R.string.lovin_banner), Ramazan_Pics_MainActivity.this );
                bannerAd.setListener(new MainBannerAdListener());

                // The banner fills the width, takes its pixel height from the banner_height
                // dimension resource and is pinned to the bottom.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = Ramazan_Pics_MainActivity.this.getResources().getDimensionPixelSize( R.dimen.banner_height );
                bannerAd.setLayoutParams(new FrameLayout.LayoutParams( width, height, Gravity.BOTTOM ) );
                ViewGroup ll = (LinearLayout) findViewById(R.id.adLayout);
                ll.addView(bannerAd);
                bannerAd.loadAd();

                loadInterstitial(Ramazan_Pics_MainActivity.this);
            }
        });


        ImageView imageview = (ImageView) findViewById(R.id.image1);
        imageview.setAnimation(upAnimation);

        cameraButton = (ImageView) findViewById(R.id.camera);
        cameraButton.setAnimation(rightAnimation);
        cameraButton.setOnClickListener(this);

        galleryButton = (ImageView) findViewById(R.id.gallery);
        galleryButton.setAnimation(leftAnimation);
        galleryButton.setOnClickListener(this);

        rateUsButton = (ImageView) findViewById(R.id.rate_us);
        rateUsButton.setAnimation(rightAnimation);
        rateUsButton.setOnClickListener(this);

        moreAppsButton = (ImageView) findViewById(R.id.moreapps);
        moreAppsButton.setAnimation(leftAnimation);
        moreAppsButton.setOnClickListener(this);
    }

    /**
     * Runs SDK initialization again and creates a new interstitial only in its callback, so
     * callers cannot rely on the new ad existing when this method returns.
     */
    public final void initAds() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                loadInterstitial(Ramazan_Pics_MainActivity.this);
            }
        });
    }

    /**
     * Builds an interstitial for the lovin_interstitial unit id, attaches a listener that receives
     * the activity and starts loading. It overwrites any previous ad held in the field.
     */
    public static void loadInterstitial(final Ramazan_Pics_MainActivity activity) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.lovin_interstitial), activity);

        activity.interstitialAd.setListener(new MainInterstitialAdListener(activity));

        activity.interstitialAd.loadAd();
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23,
     * when context or permissions is null, or when the array is empty. Example: with storage
     * denied but network granted, the loop stops at READ_EXTERNAL_STORAGE and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //Show Exit Dialog on Back Pressed of main screen
    @Override
    public final void onBackPressed() {
        // super is not called, so Back does not close the screen by itself. The dialog gets a
        // transparent window background so the default window background is not painted behind its
        // content.
        final Dialog dialog = new ExitDialog(this, this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
