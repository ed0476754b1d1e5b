// Stand-in for the AdFit banner view, which no registry here serves: an empty view that never
// shows an ad; loadAd reports a failed request to the listener.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {
    private AdListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setClientId(String clientId) {
    }

    public void loadAd() {
        if (listener != null)
            listener.onAdFailed(0);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
