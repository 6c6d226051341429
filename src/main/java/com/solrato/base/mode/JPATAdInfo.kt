/*
 * Carries the report data for one shown ad. The constructor requires five values: three nullable
 * ids, the ecpm and the network code. Every other field is mutable and starts as an empty string,
 * zero or null. setmClick returns the same instance, so the click flag can be set inside a
 * construction chain.
 */
package com.solrato.base.mode

/**
 * Only the constructor values are required, so readers of the other fields must handle both their
 * defaults and null. The map fields extInfoMap and localExtra start as null, while the string
 * fields start as empty strings.
 */
class JPATAdInfo(
    /**
     * 日志上报的 id
     */
    var luckId: String?,

    /**
     * 网络广告位 id
     */
    var networkPlacementId: String?,

    /**
     * 广告源 id
     */
    var adsourceId: String?,

    /**
     * ecpm
     */
    var ecpm: Double,

    /**
     * 广告网络代码
     */
    var networkFirmId: Int
) {

    /**
     * 扩展信息
     */
    var extInfoMap: Map<String, Any>? = null

    /**
     * 点击标记
     */
    var click: Int = 0

    /**
     * 竞价 id
     */
    var tpBidId: String? = ""

    /**
     * 接入广告平台的 广告渠道名称
     */
    var channel: String? = ""

    // topon

    /**
     * 广告渠道的子渠道名称
     */
    var subChannel: String? = ""

    /**
     * 流量分组Id
     */
    var segmentId: Int? = 0

    /**
     * 广告位id
     */
    var topOnPlacementId: String? = ""

    /**
     * 国家
     */
    var country: String? = ""

    /**
     * Rewared广告回传奖励
     */
    var rewardUserCustomData: String? = ""

    /**
     * Rewared广告奖励名称
     */
    var scenarioRewardName: String? = ""

    /**
     * Rewared广告奖励数量
     */
    var scenarioRewardNumber: Int? = 0

    /**
     * topon广告单元AB测试组Id
     */
    var abTestId: Int? = 0

    /**
     * 广告场景Id
     */
    var scenarioId: String? = ""

    /**
     * 广告展示Id
     */
    var showId: String? = ""

    /**
     * 广告网络类型
     */
    var adNetworkType: String? = ""

    /**
     * 广告源所在梯队序号
     */
    var adsourceIndex: Int? = 0

    /**
     * 广告关闭方式
     */
    var dismissType: Int? = 0

    /**
     * ecpm对应的单位
     */
    var currency: String? = ""

    /**
     * 网络ecpm对应的精度
     */
    var ecpmPrecision: String? = ""

    /**
     * ecpm分档
     */
    var ecpmLevel: Int? = 0

    /**
     * 自定义规则
     */
    var customRule: String? = ""

    /**
     * 是否是Bidding
     */
    var isHeaderBiddingAdsource: Int? = 0

    /**
     * 广告变现净收益
     */
    var publisherRevenue: Double? = 0.0

    /**
     * 广告位wfid
     */
    var wfId: String? = ""

    /**
     * 额外数据
     */
    var localExtra: Map<String, Any>? = null

    /**
     * 广告类型
     */
    var topOnAdFormat: String? = ""

    /**
     * Writes the click field and returns this object, not a copy. This lets a caller write the
     * constructor call followed by setmClick(1) in one expression.
     */
    fun setmClick(click: Int): JPATAdInfo {
        // Any Int is stored as given, and 0 stays the default when this method is never called.
        this.click = click
        return this
    }

}
