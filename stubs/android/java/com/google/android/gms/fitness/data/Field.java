// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// One field of a data type.
package com.google.android.gms.fitness.data;

public class Field {

    private final String name;

    Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
