// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// The answer to a history read: its buckets and data sets (both empty here).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class DataReadResponse {

    private final List<Bucket> buckets = new ArrayList<>();
    private final List<DataSet> dataSets = new ArrayList<>();

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
