// Stand-in for the ad service's AdListener: the callback the screens override when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
