// Stand-in for the Cauly ad service, which no registry here serves: only the members the app calls.
package com.fsn.cauly;

public interface CaulyCloseAdListener {
    void onRightClicked(CaulyCloseAd ad);

    void onClickCloseAd(CaulyCloseAd ad);

    void onFailedToReceiveCloseAd(CaulyCloseAd ad, int errorCode, String errorMessage);

    void onLeaveCloseAd(CaulyCloseAd ad);

    void onLeftClicked(CaulyCloseAd ad);

    void onReceiveCloseAd(CaulyCloseAd ad, boolean isChargeableAd);

    void onShowedCloseAd(CaulyCloseAd ad, boolean isChargeableAd);
}
