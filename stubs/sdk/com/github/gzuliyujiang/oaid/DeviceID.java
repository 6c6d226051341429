// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which isn't served: no vendor OAID
// service runs on this device, so every request reports OAID as unsupported.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        // Always fails here; the library asks the vendor's OAID service first.
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
