// Stand-in for Huawei HMS Core's com.huawei.hms.location.FusedLocationProviderClient (not served by
// any registry here). On a phone without HMS Core the last-location task fails, so its success
// listeners never run. The task type is the Play services Task, which has the members the app calls.
package com.huawei.hms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.common.ApiException;

public class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forException(new ApiException(907135000, "HMS Core is not available"));
    }
}
