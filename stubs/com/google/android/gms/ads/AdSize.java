// Stand-in for the ad SDK's AdSize, which is not served: a banner as wide as asked and 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 here; the SDK sizes it per device.
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }
}
