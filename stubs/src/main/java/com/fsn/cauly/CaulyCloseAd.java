// Stand-in for the Cauly close ad, which no registry here serves: it never loads an ad, so
// isModuleLoaded() is always false and the app shows its own exit dialog.
package com.fsn.cauly;

import android.app.Activity;

public class CaulyCloseAd {
    private CaulyAdInfo adInfo;
    private CaulyCloseAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCloseAdListener(CaulyCloseAdListener listener) {
        this.listener = listener;
    }

    public void resume(Activity activity) {
        if (listener != null)
            listener.onFailedToReceiveCloseAd(this, -1, "no ad");
    }

    public boolean isModuleLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
