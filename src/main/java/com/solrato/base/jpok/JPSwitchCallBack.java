/*
 * Callback delivering a JPLuck.LuckConf on success, or a bare error signal.
 */
package com.solrato.base.jpok;

import com.solrato.base.data.JPLuck;

public interface JPSwitchCallBack {

    void success(JPLuck.LuckConf luckInfo);

    void error();
}
