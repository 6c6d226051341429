/*
 * Discovers ad platform adapters through ServiceLoader and keys them by name. It then routes each
 * ad request to the adapter named by the request's source. Each format method builds the ad
 * through that adapter's factory and runs the caller's block with the ad as receiver. Any
 * exception from lookup, creation or the block goes to errorBlock, which by default logs it at
 * debug level.
 */
package com.app.usage

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.seldemex.luck.utils.Logger

import java.util.HashMap
import java.util.ServiceLoader

object LuckCore {
    /**
     * Maps each adapter name to its adapter. A later adapter with the same name replaces an
     * earlier one. The map is filled once, when the object is first accessed.
     */
    private val loader = HashMap<String, LuckInitAdapter>()

    private val logger = Logger.getLogger("LuckManager")

    init {
        val adapters = ServiceLoader.load(LuckInitAdapter::class.java)
        for (adapter in adapters) {
            loader[adapter.name()] = adapter
            logger.info("加载广告平台:${adapter.name()}")
        }
    }

    /**
     * An unknown source is silently ignored here, whereas the format methods fail for it.
     */
    fun init(ctx: Context, source: String, params: Map<String, String>) {
        loader[source]?.init(ctx, params)
    }

    /**
     * Looks up the adapter by the request's source. A missing adapter throws
     * IllegalAccessException, which the callers' runCatching turns into an errorBlock call.
     */
    private fun get(param: LuckParam): LuckFactory =
        loader[param.source]
            ?: throw IllegalAccessException("不支持的广告供应商[${param.source}]")

    fun interstitial(
        activity: Activity,
        param: LuckParam,
        block: Luck.Interstitial.() -> Unit,
        errorBlock: Throwable.() -> Unit = {
            logger.debug("加载广告[interstitial]失败", this)
        }
    ) {
        // runCatching also catches exceptions thrown inside block, so errorBlock covers both ad
        // creation and the caller's own setup code.
        kotlin.runCatching {
            block(get(param).interstitial(activity, param))
        }.onFailure(errorBlock)
    }

    fun reward(
        activity: Activity,
        param: LuckParam,
        block: Luck.Reward.() -> Unit,
        errorBlock: Throwable.() -> Unit = {
            logger.debug("加载广告[reward]失败", this)
        }
    ) {
        kotlin.runCatching {
            block(get(param).reward(activity, param))
        }.onFailure(errorBlock)
    }

    fun native(
        activity: Activity,
        param: LuckParam,
        block: Luck.Native.() -> Unit,
        errorBlock: Throwable.() -> Unit = {
            logger.debug("加载广告[native]失败", this)
        }
    ) {
        kotlin.runCatching {
            block(get(param).native(activity, param))
        }.onFailure(errorBlock)
    }

    fun splash(
        activity: Activity,
        container: ViewGroup,
        param: LuckParam,
        block: Luck.Splash.() -> Unit,
        errorBlock: Throwable.() -> Unit = {
            logger.debug("加载广告[splash]失败", this)
        }
    ) {
        // Splash is the only format whose factory call also receives the container.
        kotlin.runCatching {
            block(get(param).splash(activity, container, param))
        }.onFailure(errorBlock)
    }

    fun banner(
        activity: Activity,
        param: LuckParam,
        block: Luck.Banner.() -> Unit,
        errorBlock: Throwable.() -> Unit = {
            logger.debug("加载广告[banner]失败", this)
        }
    ) {
        kotlin.runCatching {
            block(get(param).banner(activity, param))
        }.onFailure(errorBlock)
    }

}
