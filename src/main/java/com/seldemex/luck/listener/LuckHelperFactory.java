/*
 * Contract for a helper that is set up once with init() and then asked to preload ads. preloadAd
 * receives a map from string keys to ad types and a JPResultCallBack for the results.
 */
package com.seldemex.luck.listener;

import android.app.Activity;

import com.seldemex.luck.mode.LuckHelpParam;
import com.solrato.base.mode.LuckTypeId;

import java.util.Map;

public interface LuckHelperFactory {

    void init(LuckHelpParam helpParam);

    void preloadAd(Activity activity, Map<String, LuckTypeId> map, JPResultCallBack resultCallBack);
}
