// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx.model;

/** Extra data passed beside a result; the app reads none of it. */
public class DJXOthers {
}
