// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// The data sets of one time bucket of a read.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class Bucket {

    private final List<DataSet> dataSets = new ArrayList<>();

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
