// Stand-in for the AMap location SDK 1.x error holder (com.amap.api.location.core.AMapLocException).
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    public static final int ERROR_CODE_UNKNOWN = 33;

    private final int errorCode;

    public AMapLocException() {
        this(0, "success");
    }

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
