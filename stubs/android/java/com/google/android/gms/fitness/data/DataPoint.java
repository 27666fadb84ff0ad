// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// One reading: its type, time range, source and field values.
package com.google.android.gms.fitness.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {

    private final DataType dataType;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final DataSource originalDataSource;
    private final Map<String, Value> values;

    DataPoint(DataType dataType, long startTimeMillis, long endTimeMillis, DataSource originalDataSource,
              Map<String, Value> values) {
        this.dataType = dataType;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.originalDataSource = originalDataSource;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public Value getValue(Field field) {
        return values.get(field.getName());
    }
}
