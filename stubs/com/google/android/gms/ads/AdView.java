// Stand-in for the ad SDK's banner view, which is not served: an empty grey strip of the banner's
// height. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing here, unlike the SDK, which requests and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
