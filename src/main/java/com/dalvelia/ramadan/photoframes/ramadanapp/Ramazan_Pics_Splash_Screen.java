/*
 * Shows a splash layout with an upward image animation and a bottom text animation. After a fixed
 * delay it opens the main menu and closes itself, and onDestroy cancels the launch if it is still
 * pending.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Ramazan_Pics_Splash_Screen extends AppCompatActivity {

    public Animation textAnimation;
    public Animation imageAnimation;
    public Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramazan_pics_activity_splash);

        imageAnimation = AnimationUtils.loadAnimation(this,R.anim.ramazan_pics_up);
        textAnimation = AnimationUtils.loadAnimation(this,R.anim.ramazan_pics_bottom);

        ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setAnimation(imageAnimation);

        TextView text1 = (TextView) findViewById(R.id.t1);
        text1.setAnimation(textAnimation);
           // The Handler uses this thread's looper. 5000 ms after creation the main screen starts
           // and the splash finishes, unless the splash is destroyed first.
           handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(Ramazan_Pics_Splash_Screen.this,Ramazan_Pics_MainActivity.class));
                finish();
            }
        }, 5000);

    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so the delayed launch cannot
        // start the main screen after the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Only delegates to the default behaviour, which finishes the splash; onDestroy then
        // cancels the pending launch.
        super.onBackPressed();
    }
}
