/* Stand-in for the Google Mobile Ads listener (scrambled names): a() = ad loaded, c() = ad closed. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }
}
