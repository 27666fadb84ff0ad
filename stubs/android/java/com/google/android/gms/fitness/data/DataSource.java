// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// Where a data point came from.
package com.google.android.gms.fitness.data;

public class DataSource {

    private final String appPackageName;

    DataSource(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
