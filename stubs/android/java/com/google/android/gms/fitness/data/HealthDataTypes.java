// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// The health data types the app reads.
package com.google.android.gms.fitness.data;

public class HealthDataTypes {

    public static final DataType TYPE_BLOOD_PRESSURE = new DataType("com.google.blood_pressure",
            "https://www.googleapis.com/auth/fitness.blood_pressure.read",
            "blood_pressure_systolic", "blood_pressure_diastolic");

    private HealthDataTypes() {
    }
}
