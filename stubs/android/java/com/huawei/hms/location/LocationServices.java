// Stand-in for Huawei HMS Core's location service (com.huawei.hms.location), which no registry
// here serves. It answers as a phone without HMS Core: the last-location request fails.
package com.huawei.hms.location;

import android.app.Activity;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }
}
