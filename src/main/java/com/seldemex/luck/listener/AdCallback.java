package com.seldemex.luck.listener;

import com.solrato.base.mode.JPATAdInfo;
import com.solrato.base.mode.JPAdError;

/**
 * @Description 回调
 */
interface AdCallback {

    /**
     * 广告请求回调
     */
    void onRequest(String yaiSource);

    /**
     * 广告加载成功
     */
    void onAdLoadSuccess(String entryId);

    /**
     * 广告加载失败
     */
    void onAdLoadFail(String entryId, JPAdError adError);

    /**
     * 广告加载失败
     */
    void onFail(JPAdError adError);

    /**
     * 开始竞价回调
     */
    void onAdSourceBiddingAttempt(JPATAdInfo atAdInfo);

    /**
     * 竞价成功回调
     */
    void onAdSourceBiddingFilled(JPATAdInfo atAdInfo);

    /**
     * 竞价Fail回调
     */
    void onAdSourceBiddingFail(JPATAdInfo atAdInfo, JPAdError adError);


    /**
     * 开始请求回调
     */
    void onAdSourceAttempt(JPATAdInfo atAdInfo);

    /**
     * 加载Fill回调
     */
    void onAdSourceLoadFilled(JPATAdInfo atAdInfo);

    /**
     * 加载Fail回调
     */
    void onAdSourceLoadFail(JPATAdInfo atAdInfo, JPAdError adError);

    /**
     * 广告展示回调
     */
    void onAdShow(String entryId, JPATAdInfo atAdInfo);

    /**
     * 广告关闭回调
     */
    void onAdClose(String entryId, JPATAdInfo atAdInfo);

    /**
     * 广告点击回调
     */
    void onAdClick(String entryId, JPATAdInfo atAdInfo);

    /**
     * 激励广告未完成回调
     */
    void onRewardNoComplete(JPATAdInfo atAdInfo);


    /**
     * 激励广告奖励回调
     */
    void onReward(String source, JPATAdInfo atAdInfo);

    /**
     * 广告开始播放回调
     */
    void onAdVideoStart(String entryId);

    /**
     * 广告结束播放回调
     */
    void onAdVideoEnd(String entryId);
}
