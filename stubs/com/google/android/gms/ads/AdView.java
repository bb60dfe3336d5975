// Stand-in for the mobile-ads SDK, which is not served: it serves no ads, but it reports loads,
// shows and rewards to the listeners so that every path of the screens can run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner that shows nothing. A load completes on the main looper and reports to the listener
 * set by then.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports a load on a later main-looper turn; the SDK fetches an ad and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}
