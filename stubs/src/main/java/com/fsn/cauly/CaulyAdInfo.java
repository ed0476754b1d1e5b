// Stand-in for the Cauly ad service, which no registry here serves: it only carries the app code.
package com.fsn.cauly;

public class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
