/*
 * Shared base for each kind of ad load, created by an AdFactory and configured through chained
 * setters before onLoad(). It holds the request settings, the listener that receives results and
 * fields for timing measurements. Subclasses supply onLoad() and onShow(); onRecycle() here clears
 * the container.
 */
package com.seldemex.luck.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.solrato.base.mode.JPBean;

import java.util.Map;

public abstract class JPBaseParams implements JPBaseListener {

    protected final Activity activity;
    /**
     * Starts as an empty string until setLuckId is called.
     */
    protected String luckId = "";
    /**
     * The receiver of all load, show and reward events; LuckSource sets its own forwarder here.
     */
    protected JPPostListener postListener;
    protected JPBean bean;
    protected Map<String, Object> mLocalCustomMap;
    protected ViewGroup viewGroup;
    protected boolean isPreload;
    protected int status;
    protected int type;
    protected int luckTypeId;
    protected String mFromPage;

    //---------------------埋点因子-----------------------------------
    protected long reqLoadTime = 0L; //加载时刻
    protected long fillDoneTime = 0L; //fill回调
    protected long showDoneTime = 0L; //展现回调
    protected long clickDoneTime = 0L; //点击回调
    //---------------------结果-----------------------------------
    protected long adFillTime = 0L; //请求到fill耗时
    protected long adShowTime = 0L; //fill到展现耗时
    protected long adClickTime = 0L; //请求到点击耗时
    protected long adTotalTime = 0L; //总耗时

    protected JPBaseParams(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every setter returns this as JPBaseParams, so a chain can end with onLoad() from
     * JPBaseListener.
     */
    public JPBaseParams setPreload(boolean preload) {
        isPreload = preload;
        return this;
    }

    public JPBaseParams setYBean(JPBean bean) {
        this.bean = bean;
        return this;
    }

    public JPBaseParams setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public JPBaseParams setStatus(int status) {
        this.status = status;
        return this;
    }

    public JPBaseParams setType(int type) {
        this.type = type;
        return this;
    }

    public JPBaseParams setLuckTypeId(int luckTypeId) {
        this.luckTypeId = luckTypeId;
        return this;
    }

    public JPBaseParams setLuckId(String luckId) {
        this.luckId = luckId;
        return this;
    }

    public JPBaseParams setYPostListener(JPPostListener postListener) {
        this.postListener = postListener;
        return this;
    }

    public JPBaseParams setCustomMap(Map<String, Object> map) {
        mLocalCustomMap = map;
        return this;
    }

    public JPBaseParams setFromPage(String fromPage) {
        mFromPage = fromPage;
        return this;
    }


    /**
     * Removes every child of the container; full-screen requests pass a null viewGroup, so then
     * nothing is removed.
     */
    @Override
    public void onRecycle() {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }
}
