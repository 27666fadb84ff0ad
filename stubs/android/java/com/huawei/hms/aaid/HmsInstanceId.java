// Stand-in for Huawei HMS Core's push token service (com.huawei.hms.aaid.HmsInstanceId), which no
// registry here serves. It answers as a phone without HMS Core: no token, an ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    /** HMS Core's status code for "HMS Core is not installed". */
    private static final int SERVICE_MISSING = 907135000;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
    }
}
