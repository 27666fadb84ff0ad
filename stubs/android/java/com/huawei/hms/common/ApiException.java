// Stand-in for Huawei HMS Core's com.huawei.hms.common.ApiException (no registry here serves HMS):
// the error an HMS call gives; on a phone without HMS Core every call ends in one.
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
