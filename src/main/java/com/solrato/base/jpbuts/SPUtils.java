package com.solrato.base.jpbuts;

/**
 * The SDK's shared preferences helper, one instance per process. It holds nothing, so taking it
 * needs no application yet (the ad layer takes it when its statics first load).
 */
public final class SPUtils {
    /**
     * Built when the class loads; the constructor does nothing, so no Context is needed.
     */
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }
}
