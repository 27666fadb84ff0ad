// Stand-in for Huawei Scan Kit's com.huawei.hms.hmsscankit.ScanUtil (not served by any registry
// here). The app starts it only where Google Play services are missing. As the kit does, it starts
// the kit's scan screen for a result; that screen answers RESULT_OK with the code read as an HmsScan
// under the "SCAN_RESULT" extra. Where no such screen is installed, nothing opens and an error code
// is returned.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static final int SUCCESS = 0;
    public static final int ERROR_ABNORMAL_RESTART = -1;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        try {
            activity.startActivityForResult(new Intent().setClassName(activity, "com.huawei.hms.hmsscankit.ScanKitActivity"), requestCode);
            return SUCCESS;
        } catch (ActivityNotFoundException e) {
            return ERROR_ABNORMAL_RESTART;
        }
    }
}
