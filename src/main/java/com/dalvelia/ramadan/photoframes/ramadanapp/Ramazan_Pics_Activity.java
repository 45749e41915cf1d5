/*
 * Lets the user lay a chosen frame over a picked photo, move, zoom and rotate the photo under it,
 * then flatten, save and share the result. onCreate loads the photo cropped by the pick screen, or
 * a bundled fallback image. It scales the photo to 960 pixels on its longer side, fills a
 * horizontal list with 25 frame drawables, and wires the buttons and the touch gesture. The public
 * state field gates the OK and save buttons, and both of them snapshot frameLayout into
 * resultBitmap, which the share button later publishes. Interstitial ads load only after the ad
 * SDK finishes initialising, so interstitialAd stays null until then.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdLoadListener;
import ads.SdkInitListener;

public class Ramazan_Pics_Activity extends Activity {

    /**
     * Editing stage read by the OK and save buttons. 1 blocks both with a prompt to pick a frame,
     * a frame click sets 2, OK sets 3, and a confirmed save sets 4. It starts at 1, as no frame is
     * chosen yet.
     */
    public int state = 1;

    // These matrices will be used to move and zoom image
    public Matrix matrix = new Matrix();
    /**
     * savedMatrix holds the matrix as it was when the current gesture began; each move rebuilds
     * matrix from it, so offsets and scales are measured from the gesture start rather than added
     * up event by event.
     */
    public Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * mode decides what ACTION_MOVE does: DRAG translates, ZOOM scales and rotates, and NONE
     * leaves the matrix unchanged.
     */
    public int mode = NONE;

    // Remember some things for zooming
    public PointF start = new PointF();
    public PointF mid = new PointF();
    /**
     * oldDist is the finger spacing at the second finger's touch-down, and the zoom scale is the
     * current spacing divided by it.
     */
    public float oldDist = 1f;
    public Boolean listShown = false;
    /**
     * lastEvent is set at a second finger's touch-down and cleared by the next down or up event;
     * while it is set, two-finger moves also rotate.
     */
    public float[] lastEvent = null;
    /**
     * oldDegree is the angle of the line between the two fingers at the second touch-down and
     * degree is the latest one; their difference is the rotation applied.
     */
    public float degree = 0f, oldDegree = 0f;

    /**
     * Starts the given intent from context and does nothing when the intent is null; the log line
     * is written before that check, so it appears even for null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation instead of leaving at once; Yes closes this editor and opens the main
     * screen, while No has no listener and only dismisses the dialog.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Ramazan_Pics_Activity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Closing Editor");
        builder.setMessage("Are you sure you want to close Ramazan Mubarak Photo Frame?");
        builder.setPositiveButton("Yes", new CloseEditorListener());

        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Handles Yes in the close dialog by finishing this activity and then starting the main screen
     * from it.
     */
    private final class CloseEditorListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            Intent intent = new Intent(Ramazan_Pics_Activity.this, Ramazan_Pics_MainActivity.class);
            Ramazan_Pics_Activity.startActivitySafely(Ramazan_Pics_Activity.this, intent);
        }
    }

    /**
     * frameIds is the same list object the adapter holds, so an adapter position is an index into
     * it.
     */
    public ArrayList<Integer> frameIds;
    public RecyclerView recyclerView;
    public Boolean menuShown = false;
    public ImageView frameView;
    public LinearLayout menuLayout;
    public Context context;

    public ImageView addButton, saveButton, shareButton, okButton;
    public Bitmap originalBitmap;
    public Bitmap scaledBitmap;
    public Bitmap resultBitmap;
    public FrameLayout frameLayout;
    public FrameAdapter adapter;

    /**
     * interstitialAd is created only in loadInterstitialAd, which runs after the ad SDK reports
     * initialisation, so the code that shows ads checks it for null.
     */
    public MaxInterstitialAd interstitialAd;
    public int unusedCount = 0;
    /**
     * savedFile is the PNG written by the last confirmed save, or null when that write failed.
     */
    public File savedFile;

    /**
     * Creates the interstitial for the ad unit id in the string resource, attaches the load
     * listener and starts loading, replacing any earlier ad object.
     */
    public static void loadInterstitialAd(Ramazan_Pics_Activity activity) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.lovin_interstitial), activity);

        // Optional: Set ad load and show listeners
        activity.interstitialAd.setListener(new AdLoadListener(activity));

        // Load the ad
        activity.interstitialAd.loadAd();
    }

    /**
     * Sets the mediation provider and asks the SDK to initialise again, with SdkInitListener
     * receiving completion; the show-ad paths call it when no ad is ready.
     */
    public static void initAppLovinSdk(Ramazan_Pics_Activity activity) {
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new SdkInitListener(activity));
    }

    @Override
    @SuppressLint("NewApi")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ramazan_pics_main_act);

        // The ad is loaded only from the init callback, because the interstitial needs the SDK
        // initialised first.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadInterstitialAd(Ramazan_Pics_Activity.this);
            }
        });

        recyclerView = findViewById(R.id.horizontal_recycler_view);


        // Create and populate a list of frame drawable IDs
        frameIds = new ArrayList<>();
        // The 25 frames are added in display order, so the list position a user taps matches this
        // order.
        frameIds.add(R.mipmap.ramazan_pics_1);
        frameIds.add(R.mipmap.ramazan_pics_2);
        frameIds.add(R.mipmap.ramazan_pics_3);
        frameIds.add(R.mipmap.ramazan_pics_4);
        frameIds.add(R.mipmap.ramazan_pics_5);
        frameIds.add(R.mipmap.ramazan_pics_6);
        frameIds.add(R.mipmap.ramazan_pics_7);
        frameIds.add(R.mipmap.ramazan_pics_8);
        frameIds.add(R.mipmap.ramazan_pics_9);
        frameIds.add(R.mipmap.ramazan_pics_10);
        frameIds.add(R.mipmap.ramazan_pics_11);
        frameIds.add(R.mipmap.ramazan_pics_12);
        frameIds.add(R.mipmap.ramazan_pics_13);
        frameIds.add(R.mipmap.ramazan_pics_14);
        frameIds.add(R.mipmap.ramazan_pics_15);
        frameIds.add(R.mipmap.ramazan_pics_16);
        frameIds.add(R.mipmap.ramazan_pics_17);
        frameIds.add(R.mipmap.ramazan_pics_18);
        frameIds.add(R.mipmap.ramazan_pics_19);
        frameIds.add(R.mipmap.ramazan_pics_20);
        frameIds.add(R.mipmap.ramazan_pics_21);
        frameIds.add(R.mipmap.ramazan_pics_22);
        frameIds.add(R.mipmap.ramazan_pics_23);
        frameIds.add(R.mipmap.ramazan_pics_24);
        frameIds.add(R.mipmap.ramazan_pics_25);

        adapter = new FrameAdapter(frameIds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // context is the base context; the toasts on this screen and in SaveButtonListener use it.
        context = getBaseContext();
        frameLayout = (FrameLayout) findViewById(R.id.framel);
        menuLayout = (LinearLayout) findViewById(R.id.RightMenuOptions);
        frameView = (ImageView) findViewById(R.id.imag);

        //get bitmap
        getIntent().getExtras();

        // The photo comes from the static croppedBitmap left by the pick screen; when that is
        // null, a bundled image is used so the screen still has a picture.
        if (Ramazan_Pics_Pick_image.croppedBitmap != null) {
            originalBitmap = Ramazan_Pics_Pick_image.croppedBitmap;
        } else {
            originalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ramazan_pics_3);
        }

        // Fits the photo to 960 pixels on its longer side, keeping the aspect ratio with integer
        // division: 1920x1080 becomes 960x540 and 600x800 becomes 720x960, while a square 480x480
        // takes the else branch and is enlarged to 960x960.
        int maxSize = 960;
        int outWidth, outHeight;
        int inWidth = originalBitmap.getWidth();
        int inHeight = originalBitmap.getHeight();
        if (inWidth > inHeight) {
            outWidth = maxSize;
            outHeight = (inHeight * maxSize) / inWidth;
        } else {
            outHeight = maxSize;
            outWidth = (inWidth * maxSize) / inHeight;
        }
        // With filter false, scaling uses nearest-neighbour sampling rather than smoothing.
        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, outWidth, outHeight, false);

        final ImageView previewView = (ImageView) findViewById(R.id.imgper);
        previewView.setImageBitmap(scaledBitmap);

        //Right Options start
        if (!menuShown) {
            // menuShown starts false, so on creation the right-hand menu is made visible and
            // slides in, and the flag records that it is shown.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ramazan_pics_button_animation_in);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.startAnimation(animation);
            menuShown = true;
        }

        ImageView takeNewPhoto = (ImageView) findViewById(R.id.newcamera);
        takeNewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the pick screen for a new photo and finishes this one; the interstitial is
                // then shown only if it is ready, either at once or after asking the SDK to
                // initialise again and checking once more.
                Intent intent = new Intent(Ramazan_Pics_Activity.this, Ramazan_Pics_Pick_image.class);
                Ramazan_Pics_Activity.startActivitySafely(Ramazan_Pics_Activity.this, intent);
                finish();

                if (interstitialAd != null) {
                    if (!interstitialAd.isReady()) {
                        initAppLovinSdk(Ramazan_Pics_Activity.this);
                        if (!interstitialAd.isReady()) {
                            return;
                        }
                    }
                    interstitialAd.showAd();
                }
            }
        });

        addButton = (ImageView) findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame list is shown, animated in and raised above its siblings only while
                // listShown is false, so repeated taps do not restart the animation.
                if (!listShown) {
                    Animation animation = AnimationUtils.loadAnimation(Ramazan_Pics_Activity.this,
                            R.anim.ramazan_pics_animation_in);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.startAnimation(animation);
                    recyclerView.bringToFront();
                    listShown = true;
                }
            }
        });

        okButton = (ImageView) findViewById(R.id.okbtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no frame picked, nothing is flattened and only the prompt is shown.
                if (state == 1) {
                    Toast.makeText(context, "Please Select Frame", Toast.LENGTH_LONG).show();
                } else {
                    // The drawing cache renders frameLayout as it now appears, with the photo
                    // under the frame, and a copy is taken before the cache is turned off, because
                    // turning it off releases the cache bitmap.
                    frameLayout.setDrawingCacheEnabled(true);
                    frameLayout.buildDrawingCache(true);
                    resultBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
                    frameLayout.setDrawingCacheEnabled(false);

                    okButton.clearAnimation();
                    // State 3 marks the image as flattened; saving is still allowed, since the
                    // save button blocks only state 1.
                    state = 3;

                    // The flattened result replaces the frame view's image, and the preview is
                    // made visible again.
                    previewView.setVisibility(View.VISIBLE);
                    frameView.setImageBitmap(resultBitmap);
                }

            }
        });

        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveButtonListener(Ramazan_Pics_Activity.this, previewView));

        previewView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ImageView imageView = (ImageView) view;
                // Masking strips the pointer index from the action, so a second finger's down and
                // up match the POINTER cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A first finger starts a drag from the current matrix and clears any
                        // rotation reference.
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    // Lifting one of two fingers stops all movement; the remaining finger does
                    // nothing until a new first touch starts a drag.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Zoom starts only when the fingers are more than 10 pixels apart, which
                        // keeps the scale divisor away from zero; with closer fingers, mode keeps
                        // its previous value.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }

                        // Setting lastEvent here is what lets ACTION_MOVE apply rotation for this
                        // two-finger gesture.
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        oldDegree = rotation(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // In a drag, the translation is the full offset from the first touch point
                        // applied to the saved matrix; a touch at (100,100) moved to (130,90)
                        // shifts the image by (30,-10).
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY()
                                    - start.y);
                        } else if (mode == ZOOM && event.getPointerCount() == 2) {
                            // Zoom scales by current spacing over starting spacing around the
                            // starting midpoint, so fingers 100 px apart spreading to 150 px give
                            // 1.5; rotation then turns the result around the view centre by the
                            // change in finger angle.
                            float newDist = spacing(event);
                            matrix.set(savedMatrix);

                            if (newDist > 10f) {
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            if (lastEvent != null) {
                                degree = rotation(event);
                                float r = degree - oldDegree;
                                matrix.postRotate(r, imageView.getMeasuredWidth() / 2,
                                        imageView.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }
                // The matrix is applied on every event, and returning true keeps this listener
                // receiving the rest of the gesture.
                imageView.setImageMatrix(matrix);
                return true;
            }

            // Gives the distance between the first two pointers; pointers at (0,0) and (30,40)
            // give 50.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Writes the point halfway between the first two pointers into the caller's point
            // object.
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }

            // Gives the angle from atan2 of the difference between the first two pointers,
            // converted to degrees between -180 and 180; a difference of (10,10) gives 45.
            private float rotation(MotionEvent event) {
                double delta_x = (event.getX(0) - event.getX(1));
                double delta_y = (event.getY(0) - event.getY(1));
                double radians = Math.atan2(delta_y, delta_x);
                return (float) Math.toDegrees(radians);
            }
        });

        shareButton = (ImageView) findViewById(R.id.fb);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes resultBitmap to the media store to get a content URI, then opens a
                // chooser to send it with a subject and recommendation text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(),
                        resultBitmap,
                        "Title" + System.currentTimeMillis(), null);
                Uri imageUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setType("text/plain");
                share.setType("image/*");
                String shareBodyText = "Ramazan Mubarak Photo Frame" + "\n" + "Let me recommend you this application" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "Ramazan Mubarak Photo Frame");
                share.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                Ramazan_Pics_Activity.startActivitySafely(Ramazan_Pics_Activity.this, Intent.createChooser(share, "Ramazan Mubarak Photo Frame"));
            }
        });
    }

    /**
     * Adapter over the frame drawable ids. Each item shows one frame, and clicks go to
     * ThumbnailClickListener with that position.
     */
    public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        /**
         * items is the list passed to the constructor, held by reference.
         */
        public List<Integer> items;
        public final Ramazan_Pics_Activity activity = Ramazan_Pics_Activity.this;

        public FrameAdapter(List<Integer> items) {
            this.items = items;
        }

        @Override
        public final FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ramazan_pics_horizontalrecycler, parent, false);
            return new FrameViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public final void onBindViewHolder(FrameViewHolder holder, final int position) {
            // Each bind sets the frame image and a new click listener carrying this row's
            // position.
            holder.image.setImageResource(items.get(position));

            holder.image.setOnClickListener(new ThumbnailClickListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }


        /**
         * Holds one row's ImageView, looked up once when the row is inflated so binding does not
         * search the view tree again.
         */
        public final class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public FrameViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.txtv);
            }
        }
    }
}
