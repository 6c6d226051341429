/*
 * Two-way result for a load: success() with no data, or error() with a message.
 */
package com.seldemex.luck.listener;

/**
 * @Description 加载回调
 */
public interface ZMLoadCallBack {

    void success();

    void error(String message);

}
