// Stand-in for the AdFit ad service, which no registry here serves: only the members the app calls.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
