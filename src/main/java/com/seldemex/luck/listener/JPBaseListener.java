/*
 * Lifecycle of an ad instance; LuckSource calls onLoad() after configuration and onRecycle() from
 * destroy().
 */
package com.seldemex.luck.listener;

public interface JPBaseListener {

    void onLoad();

    void onShow();

    void onRecycle();

}
