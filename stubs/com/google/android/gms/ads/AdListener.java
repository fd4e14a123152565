// Stand-in for the ad SDK's AdListener, which is not served.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
