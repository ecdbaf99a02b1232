// Stand-in for the ad service's banner view, which no registry here serves: a plain empty View that
// layouts inflate; loadAd never loads an ad and touches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
