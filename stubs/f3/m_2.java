/*
 * Stand-in for Google Mobile Ads' entry point, under the name its caller uses. There is no ad
 * network: initialisation succeeds and the listener hears it on the main thread.
 */
package f3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j3.b_2;

public class m_2 {
    public static void a(Context context, final b_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }
}
