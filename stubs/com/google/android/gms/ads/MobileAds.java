// Stand-in for the mobile-ads SDK, which is not served: it serves no ads, but it reports loads,
// shows and rewards to the listeners so that every path of the screens can run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /**
     * Gives a new instance on each call; the SDK returns a singleton.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
