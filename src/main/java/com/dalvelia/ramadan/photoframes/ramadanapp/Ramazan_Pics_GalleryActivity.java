/*
 * Lists every file under the app's DCIM photo folder in a two-column grid, with a banner and an
 * interstitial ad set up once the ad SDK finishes initializing. onCreate starts SDK
 * initialization, walks the folder with collectImages to fill imagePaths, and hands that list to
 * GalleryGridAdapter. Pressing back returns to the main screen.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.io.File;
import java.util.ArrayList;

import helpers.GalleryBannerListener;
import helpers.GalleryGridAdapter;
import helpers.GalleryInterstitialListener;

public class Ramazan_Pics_GalleryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Filled by collectImages and passed to the grid adapter; it is only appended to, never
     * cleared.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public static final int initialIndex = 0;
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;
    public int interstitialCounter = 0;


    /**
     * Walks the folder depth-first: each subfolder is entered as it is met, and every other file
     * is added whatever its type. listFiles returns null for a missing or unreadable folder, which
     * adds nothing, so an absent folder gives an empty grid; the order follows listFiles, which is
     * unspecified.
     */
    public final void collectImages(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {

            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                if (file.isDirectory()) {

                    this.collectImages(files[i]);

                } else {

                    this.imagePaths.add(files[i].getAbsolutePath());

                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main screen is started explicitly so that back
        // lands there.
        Intent intent = new Intent(this, Ramazan_Pics_MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ramazan_pics_activity_gallery);


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner and interstitial are only created in this callback, so interstitialAd stays
        // null until it runs.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Ramazan_Pics_GalleryActivity.this.bannerAd = new MaxAdView(getResources().getString(R.string.lovin_banner), Ramazan_Pics_GalleryActivity.this);
                bannerAd.setListener(new GalleryBannerListener());

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

                bannerAd.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));

                LinearLayout layoutParent = (LinearLayout) findViewById(R.id.adLayout);
                layoutParent.addView(bannerAd);
                bannerAd.loadAd();

                loadInterstitial(Ramazan_Pics_GalleryActivity.this);
            }
        });

        String r_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Ramazan Mubarak Photo Frame";
        File file = new File(r_path);
        // The folder is scanned on the main thread before the grid is built.
        collectImages(file);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.list);

        // Two columns; the fixed-size flag tells RecyclerView that adapter changes do not alter
        // its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new GalleryGridAdapter(this, this.imagePaths));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.TouchCallback() {
        }));


    }


    /**
     * Same loader as on the detail screen but with GalleryInterstitialListener; each call replaces
     * the field with a new ad and starts loading it.
     */
    public static void loadInterstitial(Ramazan_Pics_GalleryActivity activity) {
        activity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.lovin_interstitial), activity);
        activity.interstitialAd.setListener(new GalleryInterstitialListener(activity));
        activity.interstitialAd.loadAd();
    }

}
