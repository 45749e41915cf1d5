/*
 * Stand-in for Google Mobile Ads' app-open ad, under the names its caller uses. There is no ad
 * network: b loads an ad and reports it to the load callback on the main thread; d shows it, and
 * the show callback hears "shown", then, as the ad closes a second later, "dismissed".
 */
package h3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f3.FullScreenContentCallback;
import f3.e_2;
import f3.k_2;

public class a_2 {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback showCallback;

    public static void b(Context context, String adUnitId, e_2 request, final a_3 loadCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.d(new a_2());
            }
        });
    }

    public void c(FullScreenContentCallback callback) {
        showCallback = callback;
    }

    public void d(Activity activity) {
        final FullScreenContentCallback callback = showCallback;
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdDismissedFullScreenContent();
                    }
                }, 1000);
            }
        });
    }

    public abstract static class a_3 {
        public abstract void d(a_2 ad);

        public abstract void b(k_2 loadAdError);
    }
}
