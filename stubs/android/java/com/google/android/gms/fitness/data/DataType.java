// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here
// serves. It answers as a signed-in account that has no fitness data.
// A kind of fitness data and its fields.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public class DataType {

    private static final String BODY_READ = "https://www.googleapis.com/auth/fitness.body.read";

    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", BODY_READ, "weight");
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", BODY_READ, "height");

    private final String name;
    private final String readScope;
    private final List<Field> fields;

    DataType(String name, String readScope, String... fieldNames) {
        this.name = name;
        this.readScope = readScope;
        Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            fields[i] = new Field(fieldNames[i]);
        }
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    public String getReadScope() {
        return readScope;
    }
}
