// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScanBase (not served by any registry
// here): the code formats a scan may look for.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 3;
}
