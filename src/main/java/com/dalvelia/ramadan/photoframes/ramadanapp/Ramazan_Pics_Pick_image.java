/*
 * Lets the user pick an image from a camera, gallery or document app and crop it for the frame
 * screen. After SDK initialization a bottom banner is added. The load button builds a chooser over
 * all matching apps, with camera apps told to write to a fixed file in the public Pictures
 * directory. The result is resolved to a URI and loaded into the crop view, which hides the load
 * panel and shows the crop button. The crop button crops the image, stores the result in a static
 * field and opens the frame screen. If reading the image fails for lack of permission, the URI
 * waits in pendingUri until permissions are granted.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import helpers.PickBannerAdListener;

public class Ramazan_Pics_Pick_image extends Activity {
    /**
     * Static so the cropped result outlives this activity after it finishes; it is set only when
     * the crop button is pressed.
     */
    public static Bitmap croppedBitmap;
    /**
     * Holds a picked image URI while permissions are requested; onRequestPermissionsResult loads
     * it if the first result is granted.
     */
    public static Uri pendingUri;
    public CropImageView cropview;
    /**
     * Set by createTempImageUri, and null when the public Pictures directory is unavailable.
     */
    public Uri cameraUri;
    public Button crop;
    public RelativeLayout loadLayout;
    public MaxAdView bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramazan_pics_pick_image);

        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                bannerAd = new MaxAdView( getResources().getString(R.string.lovin_banner), Ramazan_Pics_Pick_image.this );
                bannerAd.setListener(new PickBannerAdListener());

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = Ramazan_Pics_Pick_image.this.getResources().getDimensionPixelSize( R.dimen.banner_height );
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, height, Gravity.BOTTOM ) );
                ViewGroup ll = (LinearLayout) findViewById(R.id.adLayout);
                ll.addView(bannerAd);
                bannerAd.loadAd();

            }
        });

        cropview = (CropImageView) findViewById(R.id.CropImageView);

        loadLayout = (RelativeLayout) findViewById(R.id.loadimage);
        crop = (Button) findViewById(R.id.cropimage);
        // The crop button stays hidden until an image has been loaded into the crop view.
        crop.setVisibility(View.GONE);
    }

    public void onLoadImageClick(View view) {
        // The output file URI is fixed before any intent is built, so camera apps know where to
        // write the photo.
        cameraUri = createTempImageUri();

        ArrayList<Intent> intents = new ArrayList<Intent>();

        PackageManager packageManager = getPackageManager();
        Intent i;
        ActivityInfo info;
        //taking pick from camera
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each matching app gets its own explicit copy of the intent, so the chooser lists it as a
        // separate entry.
        for (ResolveInfo res : packageManager.queryIntentActivities(cameraIntent, 0)) {
            i = new Intent(cameraIntent);
            info = res.activityInfo;
            i.setComponent(new ComponentName(info.packageName, info.name));
            i.setPackage(res.activityInfo.packageName);

            if (cameraUri != null)
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            intents.add(i);
        }
        //taking pick from gallery
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(galleryIntent, 0)) {
            i = new Intent(galleryIntent);
            info = res.activityInfo;
            i.setComponent(new ComponentName(info.packageName, info.name));
            i.setPackage(res.activityInfo.packageName);

            intents.add(i);
        }
        //taking pick from document
        Intent documentIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        for (ResolveInfo res : packageManager.queryIntentActivities(documentIntent, 0)) {
            i = new Intent(documentIntent);
            info = res.activityInfo;
            i.setComponent(new ComponentName(info.packageName, info.name));
            i.setPackage(res.activityInfo.packageName);

            if (cameraUri != null)
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            intents.add(i);
        }

        // The last collected intent is the default chooser target, replaced by the system
        // documents activity when that is among them. The target is removed from the list so it is
        // not offered twice.
        Intent target = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName()
                    .equals("com.android.documentsui.DocumentsActivity")) {
                target = intent;
                break;
            }
        }

        intents.remove(target);
        Intent chosenIntent = Intent.createChooser(target, "Select source");
        chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intents.toArray(new Parcelable[intents.size()]));
        // Result code 200 is the one the pre-API-23 branch of onActivityResult checks.
        startActivityForResult(chosenIntent, 200);

    }

    @SuppressLint("NewApi")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //LoadimageonandroidSdk23

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri;
                // The result counts as a camera capture unless data carries a URI whose action is
                // not ACTION_IMAGE_CAPTURE. A camera writing to EXTRA_OUTPUT may return no data at
                // all.
                boolean isCamera = true;
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }

                if (isCamera) { // CAMERA
                    // createTempImageUri returns the same fixed file URI that was passed to camera
                    // apps as EXTRA_OUTPUT.
                    imageUri = createTempImageUri();
                } else { // from gallery
                    imageUri = data.getData();
                }

                boolean permissionsRequired = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The read probe runs only when all three permissions are denied, because the
                    // checks are joined with &&.
                    if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                            this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        try {
                            // Opening a stream tests whether the image is readable. A
                            // FileNotFoundException caused by an ErrnoException marks permissions
                            // as needed, while any other exception is ignored and the load goes
                            // ahead.
                            InputStream inputStream = getContentResolver().openInputStream(imageUri);
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (FileNotFoundException e) {
                            if (e.getCause() instanceof ErrnoException) {
                                permissionsRequired = true;
                            }
                        } catch (Exception ignored) {
                        }

                        if (permissionsRequired) {
                            // The URI is kept so the permission callback can load it, and all
                            // three requests use request code 0.
                            pendingUri = imageUri;
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    }
                }

                if (!permissionsRequired) {
                    // The crop view loads the image off the main thread; the load panel is hidden
                    // and the crop button shown.
                    cropview.setImageUriAsync(imageUri);
                    loadLayout.setVisibility(View.GONE);
                    crop.setVisibility(View.VISIBLE);
                }
            }
        } else //-- loadImageonpreAndroidSdk23
        {
            if (resultCode == RESULT_OK && requestCode == 200) {
                String filePath;
                // In this branch a missing result URI means the camera wrote to the temp file.
                boolean isCamera = (data == null || data.getData() == null);

                if (isCamera) {
                    Uri uri = createTempImageUri();
                    filePath = uri.getPath();

                } else {
                    Uri selectedImageUri = data.getData();
                    String[] filePathColumn = {MediaStore.MediaColumns.DATA};

                    // The gallery case maps the content URI to a file path through the DATA
                    // column.
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);

                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();

                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                }

                if (filePath != null) {
                    Bitmap selectedImage = BitmapFactory.decodeFile(filePath);
                    // A path that does not decode to a bitmap leaves the screen unchanged.
                    if (selectedImage == null) return;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage saves the bitmap to the media store and returns its content URI
                    // as a string, which is parsed and loaded into the crop view.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), selectedImage, "Title", null));

                    cropview.setImageUriAsync(uri);

                    crop.setVisibility(View.VISIBLE);
                    loadLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super finishes this screen, and the main screen is started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, Ramazan_Pics_MainActivity.class));
        finish();
    }

    public void onCropImageClick(View view) {
        loadLayout.setVisibility(View.GONE);

        // RESIZE_INSIDE keeps the aspect ratio and shrinks the crop to fit within 500 by 500; for
        // example, a 1000 by 800 crop becomes 500 by 400.
        croppedBitmap = cropview.getCroppedImage(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE);

        // Only a non-null crop moves on to the frame screen. Its intent carries no extras, so the
        // bitmap travels through the static field.
        if (croppedBitmap != null) {
            startActivity(new Intent(this, Ramazan_Pics_Activity.class));
            finish();
        }

    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // The request code is not checked, and only the first grant result decides. pendingUri
        // must already have been set by onActivityResult.
        if (pendingUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropview.setImageUriAsync(pendingUri);
            loadLayout.setVisibility(View.GONE);
            crop.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    public final Uri createTempImageUri() {
        // The field is cleared first, so a missing Pictures directory yields null rather than a
        // stale URI. Because the file name is fixed, each call returns the same URI and a new
        // capture overwrites the last one.
        cameraUri = null;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (directory != null) {
            cameraUri = Uri.fromFile(new File(directory.getPath(), "pickImageResult.jpeg"));
        }
        return cameraUri;
    }

}
