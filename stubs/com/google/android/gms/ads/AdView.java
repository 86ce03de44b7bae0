// Stand-in for Google's ads SDK: a banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network here: the banner shows nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
