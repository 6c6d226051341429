// Stand-in for the DP short-video SDK (com.bytedance.sdk.dp), which can't be had here: only the members this project calls.
package com.bytedance.sdk.dp;

import android.app.Fragment;

/** A feed the app hosts; Kotlin reads the fragment as draw.fragment2 (android.app.Fragment, deprecated but what the app uses). */
@SuppressWarnings("deprecation")
public interface IDPWidget {
    Fragment getFragment2();
}
