// Stand-in for the mobile-ads SDK, which is not served: it serves no ads, but it reports loads,
// shows and rewards to the listeners so that every path of the screens can run.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A load completes on the main looper; show() plays the video through: opened, started, rewarded,
 * closed.
 */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the unit id and always reports a load; the SDK can report
     * onRewardedVideoAdFailedToLoad instead.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded && listener != null) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {});
            listener.onRewardedVideoAdClosed();
        }
    }

    public void destroy(Context context) {
        listener = null;
    }
}
