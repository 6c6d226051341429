/*
 * No-op implementation of every AdCallback method, so callers can subclass it and override only
 * the events they care about. It is public although AdCallback is package-private, which lets
 * outside code receive these events. LuckSource drives it through its forwarding listener, passing
 * the luck id as the entry id for show, click and close. onAdVideoStart and onAdVideoEnd are never
 * called from LuckSource.
 */
package com.seldemex.luck.listener;

import com.solrato.base.mode.JPATAdInfo;
import com.solrato.base.mode.JPAdError;

/**
 * @Description 广告结果返回
 */
public class JPResultCallBack implements AdCallback {

    @Override
    public void onRequest(String yaiSource) {

    }

    @Override
    public void onAdLoadSuccess(String entryId) {

    }

    @Override
    public void onAdLoadFail(String entryId, JPAdError adError) {

    }

    /**
     * LuckSource also sends its own early failures here, such as the blacklist and
     * missing-parameter cases, before any ad is created.
     */
    @Override
    public void onFail(JPAdError adError) {

    }

    @Override
    public void onAdSourceBiddingAttempt(JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceBiddingFilled(JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceBiddingFail(JPATAdInfo atAdInfo, JPAdError adError) {

    }

    @Override
    public void onAdSourceAttempt(JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceLoadFilled(JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdSourceLoadFail(JPATAdInfo atAdInfo, JPAdError adError) {

    }

    @Override
    public void onAdShow(String entryId, JPATAdInfo atAdInfo) {

    }

    /**
     * Called from LuckSource when the implementation reports onAdDismiss.
     */
    @Override
    public void onAdClose(String entryId, JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClick(String entryId, JPATAdInfo atAdInfo) {

    }

    @Override
    public void onRewardNoComplete(JPATAdInfo atAdInfo) {

    }

    @Override
    public void onReward(String source, JPATAdInfo atAdInfo) {

    }

    @Override
    public void onAdVideoStart(String entryId) {

    }

    @Override
    public void onAdVideoEnd(String entryId) {

    }
}
