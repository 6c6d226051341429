// Stand-in for the MSA OAID SDK (com.bun.miitmdid): it needs a licensed certificate, and none ships,
// so it always refuses and callers take their fallback.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** The code the real SDK gives for a certificate it can't accept. */
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return INIT_ERROR_CERT_ERROR;
    }
}
