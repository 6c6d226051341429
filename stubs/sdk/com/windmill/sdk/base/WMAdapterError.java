// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.base;

/** An error a custom adapter reports; toString lets a host print it. */
public class WMAdapterError {
    private final int code;
    private final String message;

    public WMAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{code=" + code + ", message=" + message + "}";
    }
}
