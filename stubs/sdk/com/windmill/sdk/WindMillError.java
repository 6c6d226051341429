// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk;

/** An ad error with a code and a message; the codes are the stand-in's own. */
public class WindMillError {
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600100, "ad load failed");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600101, "ad play failed");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + errorCode + ", message=" + message + "}";
    }
}
