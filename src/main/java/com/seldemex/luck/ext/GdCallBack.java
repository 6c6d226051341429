/*
 * Base class with empty request and close hooks, so subclasses override only what they need.
 */
package com.seldemex.luck.ext;

import com.solrato.base.mode.JPATAdInfo;

public abstract class GdCallBack {

    public void onRequest(String yaiSource) {
    }

    public void onAdClose(String text, JPATAdInfo yatAdInfo) {
    }
}
