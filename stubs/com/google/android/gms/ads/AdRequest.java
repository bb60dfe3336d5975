// Stand-in for the mobile-ads SDK, which is not served: it serves no ads, but it reports loads,
// shows and rewards to the listeners so that every path of the screens can run.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * Ignores the tag, unlike the SDK, which adds it to the built request.
         */
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
