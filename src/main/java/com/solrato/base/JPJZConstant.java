/*
 * Singleton holding three boolean flags, each false at start, that callers set directly and read
 * through the fields or the two getters.
 */
package com.solrato.base;

public class JPJZConstant {
    private static JPJZConstant mInstance;

    public static synchronized JPJZConstant getInstance() {
        if (mInstance == null) {
            synchronized (JPJZConstant.class) {
                if (mInstance == null) {
                    mInstance = new JPJZConstant();
                }
            }
        }
        return mInstance;
    }

    public boolean sm_init = false;

    /**
     * This flag has no getter and is read through the field.
     */
    public boolean initAppStartOnceTrack = false;

    public boolean td_init = false;

    public boolean isSm_init() {
        return sm_init;
    }

    public boolean isTd_init() {
        return td_init;
    }

}
