/*
 * Base class with empty per-source loading and bidding hooks; subclasses override only what they
 * use.
 */
package com.seldemex.luck.listener;

import com.solrato.base.mode.JPATAdInfo;
import com.solrato.base.mode.JPAdError;

/**
 * @Description 每个Source回调
 */
public abstract class JPSourceCallBack {

    public void onAdLoadSuccess(String entryId) {

    }

    /**
     * Unlike the other failure hooks, this one receives ad info rather than an error.
     */
    public void onAdLoadFail(String entryId, JPATAdInfo atAdInfo) {

    }

    public void onAdSourceBiddingAttempt(JPATAdInfo atAdInfo) {

    }

    public void onAdSourceBiddingFilled(JPATAdInfo atAdInfo) {

    }

    public void onAdSourceBiddingFail(JPATAdInfo atAdInfo, JPAdError adError) {

    }

    public void onAdSourceAttempt(JPATAdInfo atAdInfo) {

    }

    public void onAdSourceLoadFilled(JPATAdInfo atAdInfo) {

    }

    public void onAdSourceLoadFail(JPATAdInfo atAdInfo, JPAdError adError) {

    }

}
