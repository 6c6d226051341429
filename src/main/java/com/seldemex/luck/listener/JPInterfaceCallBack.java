/*
 * Simple callback with three results for an ad: success, close and completion, each given the ad
 * info.
 */
package com.seldemex.luck.listener;

import com.solrato.base.mode.JPATAdInfo;

public interface JPInterfaceCallBack {

    void onSuccess(JPATAdInfo yatAdInfo);

    void onClose(JPATAdInfo yatAdInfo);

    void onComplete(JPATAdInfo yatAdInfo);
}
