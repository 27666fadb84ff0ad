// Stand-in for Huawei Scan Kit's com.huawei.hms.hmsscankit.ScanUtil (not served by any registry
// here). The app starts it only where Google Play services are missing; here, as on a phone where
// the scanner cannot start, no scan screen opens and an error code is returned.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static final int SUCCESS = 0;
    public static final int ERROR_ABNORMAL_RESTART = -1;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return ERROR_ABNORMAL_RESTART;
    }
}
