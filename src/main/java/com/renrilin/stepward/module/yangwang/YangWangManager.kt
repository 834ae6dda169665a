/*
 * Keeps one ad strategy per scene in the key-value store behind SpHelper and hands it to callers,
 * either as JSON or as a YangWang. getStrategyConfig fetches the remote config, wipes the seven
 * stored strategies, stores a fallback flag, and writes each entry under a key chosen by its
 * sceneCode after flattening it with coverYangWang. The getters read those keys later. When a key
 * is empty and the flag read by bottomStrategy is set, each getter except getStrategyA builds a
 * built-in default instead. The remaining helpers open the transition page through ARouter, attach
 * or detach full-screen views on the top activity's WindowManager, and test ad type and overlay
 * style values.
 */
package com.renrilin.stepward.module.yangwang

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.renrilin.stepward.business.bean.YangWang
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blizzard.tool.network.response.IResponse
import unnamed.Analytics
import unnamed.SpHelper
import unnamed.StrategyRequester
import unnamed.StringUtils
import unnamed.TimeUtils

object YangWangManager {

    /**
     * Overlay style codes are compared only with ==, never combined as bits; coverYangWang and the
     * default strategies choose exactly one of them.
     */
    const val AD_OVERLAY_NOTHING = 1

    const val AD_OVERLAY_CLOSE = 2

    const val AD_OVERLAY_TIME = 4

    /**
     * Key of the boolean that turns on the built-in default strategies whenever a stored strategy
     * is empty.
     */
    @JvmField
    val BOTTOM_STRATEGY = StringUtils.decode("")


    /**
     * Keys of the seven per-scene strategy JSON strings; clearStrategy and getters A to G each use
     * one of them.
     */
    @JvmField
    val YANG_WANG_A = StringUtils.decode("")
    @JvmField
    val YANG_WANG_B = StringUtils.decode("")
    @JvmField
    val YANG_WANG_C = StringUtils.decode("")
    @JvmField
    val YANG_WANG_D = StringUtils.decode("")
    @JvmField
    val YANG_WANG_E = StringUtils.decode("")
    @JvmField
    val YANG_WANG_F = StringUtils.decode("")
    @JvmField
    val YANG_WANG_G = StringUtils.decode("")

    /**
     * Ad type values written into YangWang.adType and overlayAdType; adShowSupportLayout tests
     * against AD_TYPE_KP.
     */
    @JvmField
    val AD_TYPE_NORMAL = StringUtils.decode("")
    @JvmField
    val AD_TYPE_KP = StringUtils.decode("")
    @JvmField
    val AD_TYPE_QPSP = StringUtils.decode("")
    @JvmField
    val AD_TYPE_CP = StringUtils.decode("")
    @JvmField
    val AD_TYPE_JLSP = StringUtils.decode("")


    /**
     * Reads the flag with no default passed here, so the result depends on SpHelper's default
     * before any config has been stored.
     */
    private fun bottomStrategy(): Boolean {
        return SpHelper.getBoolean(BOTTOM_STRATEGY)
    }

    /**
     * Blanks every strategy key so that scenes absent from the next config response leave no stale
     * value behind.
     */
    internal fun clearStrategy() {
        SpHelper.putString(YANG_WANG_A, "")
        SpHelper.putString(YANG_WANG_B, "")
        SpHelper.putString(YANG_WANG_C, "")
        SpHelper.putString(YANG_WANG_D, "")
        SpHelper.putString(YANG_WANG_E, "")
        SpHelper.putString(YANG_WANG_F, "")
        SpHelper.putString(YANG_WANG_G, "")
    }

    fun getStrategyA(): String {
        var config = SpHelper.getString(YANG_WANG_A)
        // Unlike the other getters, this fallback builds no default object, so the caller gets no
        // JSON either way when nothing is stored.
        if (config.isNullOrEmpty() && bottomStrategy()) {
            //兜底策略
            config = ""
        }
        return config
    }

    fun getStrategyB(): String {
        var config = SpHelper.getString(YANG_WANG_B)
        // The default is a JLSP ad with a timed overlay style; it is serialized so callers get
        // JSON from both branches.
        if (config.isNullOrEmpty() && bottomStrategy()) {
            val yangWang = YangWang()
            yangWang.overlayStyle = YangWangManager.AD_OVERLAY_TIME
            yangWang.voluntarilySecs = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_JLSP
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adId = StringUtils.decode("")
            config = GsonUtils.toJson(yangWang)
        }

        return config
    }

    fun getStrategyC(): String {
        var config = SpHelper.getString(YANG_WANG_C)
        // Logs the flag and the raw stored value before any fallback is applied.
        Analytics.log(bottomStrategy().toString() + StringUtils.decode("") + config + "  ")
        if (config.isNullOrEmpty() && bottomStrategy()) {

            val yangWang = YangWang()
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_CP
            yangWang.adId = StringUtils.decode("")

            config = GsonUtils.toJson(yangWang)
        }
        return config
    }

    fun getStrategyD(): YangWang? {
        // Returns a parsed object rather than JSON; when the key is empty and the flag is off, the
        // empty string itself goes to GsonUtils.fromJson.
        val config = SpHelper.getString(YANG_WANG_D)
        var yangWang: YangWang?
        if (config.isNullOrEmpty() && bottomStrategy()) {
            yangWang = YangWang()
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_JLSP
            yangWang.adId = StringUtils.decode("")
            yangWang.overlayAdId = StringUtils.decode("")
            yangWang.overlayStyle = YangWangManager.AD_OVERLAY_TIME
            // This default pairs a JLSP ad with a KP overlay, while getStrategyF pairs the same
            // kind of ad with a CP overlay.
            yangWang.overlayAdType = AD_TYPE_KP
            yangWang.voluntarilySecs = StringUtils.decode("")
        } else {
            yangWang = GsonUtils.fromJson(config, YangWang::class.java)
        }
        return yangWang
    }

    fun getStrategyE(): String {
        // Logs on every call, before the stored value is read.
        Analytics.log(StringUtils.decode(""))
        var config = SpHelper.getString(YANG_WANG_E)
        if (config.isNullOrEmpty() && bottomStrategy()) {
            val yangWang = YangWang()
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_CP
            yangWang.adId = StringUtils.decode("")

            config = GsonUtils.toJson(yangWang)
        }
        return config
    }

    fun getStrategyF(): YangWang? {
        // Same flow as getStrategyD; only the default's overlayAdType differs.
        val config = SpHelper.getString(YANG_WANG_F)
        var yangWang: YangWang?
        if (config.isNullOrEmpty() && bottomStrategy()) {
            yangWang = YangWang()
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_JLSP
            yangWang.adId = StringUtils.decode("")
            yangWang.overlayAdId = StringUtils.decode("")
            yangWang.overlayStyle = YangWangManager.AD_OVERLAY_TIME
            yangWang.overlayAdType = AD_TYPE_CP
            yangWang.voluntarilySecs = StringUtils.decode("")
        } else {
            yangWang = GsonUtils.fromJson(config, YangWang::class.java)
        }
        return yangWang
    }

    fun getStrategyG(): String {
        var config = SpHelper.getString(YANG_WANG_G)
        if (config.isNullOrEmpty() && bottomStrategy()) {
            val yangWang = YangWang()
            yangWang.triggerType = StringUtils.decode("")
            yangWang.adType = YangWangManager.AD_TYPE_CP
            yangWang.adId = StringUtils.decode("")

            config = GsonUtils.toJson(yangWang)
        }
        return config
    }

    /**
     * Flattens a config entry into the single-overlay form the rest of this object uses, copying
     * the four base fields into a fresh YangWang so the entry itself is left unchanged.
     */
    private fun coverYangWang(yangWang: YangWang): YangWang {

        val clone = YangWang()
        clone.triggerType = yangWang.triggerType
        clone.voluntarilySecs = yangWang.voluntarilySecs
        clone.adId = yangWang.adId
        clone.adType = yangWang.adType

        // With no overlap entries, the clone gets AD_OVERLAY_NOTHING and keeps its default overlay
        // id, type and time.
        if (yangWang.overLapList == null || yangWang.overLapList!!.isEmpty()) {
            clone.overlayStyle = YangWangManager.AD_OVERLAY_NOTHING
        }
        // Every overlap entry overwrites the same clone fields, so the last entry wins; with two
        // entries, only the second one's adId, adType, time and style survive.
        yangWang.overLapList?.forEach { overlap ->
            clone.overlayAdId = overlap.adId
            clone.overlayAdType = overlap.adType
            clone.overlayTime = TimeUtils.parseInt(overlap.voluntarilySecs)
            // The first matching value gives the timed style (4), the second gives the close style
            // (2), and any other overlapType falls back to no overlay (1).
            when (overlap.overlapType) {
                StringUtils.decode("") -> {
                    clone.overlayStyle = YangWangManager.AD_OVERLAY_TIME
                }
                StringUtils.decode("") -> {
                    clone.overlayStyle = YangWangManager.AD_OVERLAY_CLOSE
                }
                else -> {
                    clone.overlayStyle = YangWangManager.AD_OVERLAY_NOTHING
                }
            }
        }
        return clone
    }

    /**
     * Each call creates a new, unattached FrameLayout whose context is the activity on top at that
     * moment.
     */
    fun overlayAdBanner(): ViewGroup {
        return FrameLayout(ActivityUtils.getTopActivity())
    }


    /**
     * 跳转过渡页
     */
    fun jumpSuperLoading(
        yangWang: YangWang,
        source: String,
        adNumType: String = "",
        status: String = "",
        activity: Activity? = null,
        requestCode: Int = 0
    ) {
        // Passes the ad id, ad type, overlay fields, source, adNumType and status to the
        // transition page as extras; overlayStyle and overlayTime are sent as ints.
        val postcard: Postcard =
            ARouter.getInstance().build(StringUtils.decode(""))
                .withString(StringUtils.decode(""), source)
                .withString(StringUtils.decode(""), yangWang.adId)
                .withString(StringUtils.decode(""), yangWang.adType)
                .withString(StringUtils.decode(""), yangWang.overlayAdId)
                .withString(StringUtils.decode(""), yangWang.overlayAdType)
                .withInt(StringUtils.decode(""), yangWang.overlayStyle)
                .withInt(StringUtils.decode(""),yangWang.overlayTime)
                .withString(StringUtils.decode(""), adNumType)
                .withString(StringUtils.decode(""), status)
        // With an activity, ARouter starts the page for a result delivered to that activity under
        // requestCode; without one, it starts the page and no result comes back.
        if (activity != null) {
            postcard.navigation(activity, requestCode)
        } else {
            postcard.navigation()
        }
    }

    /**
     * Adds the view as a full-screen window through the WindowManager of the activity that is on
     * top when this is called.
     */
    fun addView(view: View) {
        val topActivity = ActivityUtils.getTopActivity()
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val windowManager = topActivity.getSystemService(StringUtils.decode("")) as WindowManager
        windowManager.addView(view, layoutParams)
    }

    /**
     * Detaches through the WindowManager of whichever activity is on top at call time, so pair it
     * with an earlier addView of the same view.
     */
    fun removeView(view: View) {
        val topActivity = ActivityUtils.getTopActivity()
        val windowManager = topActivity.getSystemService(StringUtils.decode("")) as WindowManager
        windowManager.removeView(view)
    }

    /**
     * True only for the KP ad type.
     */
    fun adShowSupportLayout(type: String): Boolean {
        return type == AD_TYPE_KP
    }

    fun adOverlayTime(style: Int): Boolean {
        return style == AD_OVERLAY_TIME
    }

    fun adOverlayClose(style: Int): Boolean {
        return style == AD_OVERLAY_CLOSE
    }


    /**
     * Callers should put any code that reads the getters inside block, because block runs only
     * after the store has been updated, on both failure and success.
     */
    fun getStrategyConfig(block: () -> Unit) {
        StrategyRequester.requestStrategyConfig(object : IResponse<StrategyConfig?> {
            override fun onFailure(code: String?, msg: String?) {
                Analytics.log(StringUtils.decode(""))
                // On failure, every strategy is wiped and a boolean under a decoded key is set to
                // true before block runs.
                clearStrategy()
                SpHelper.putBoolean(StringUtils.decode(""), true)
                block()
            }

            override fun onSuccess(t: StrategyConfig?) {
                // The boolean stored next is true only when a response arrived and its guaranteed
                // field is set. For example, with guaranteed false and scene B missing from the
                // response, getStrategyB returns the blank stored value and builds no default.
                clearStrategy()
                SpHelper.putBoolean(
                    StringUtils.decode(""),
                    t != null && t.guaranteed
                )
                // A null response or a null list stores nothing more, so all seven keys stay
                // blank.
                t?.adConfigList?.forEach { yangWang ->
                    Analytics.log(StringUtils.decode("") + yangWang.sceneCode + StringUtils.decode("")+ yangWang.adId + StringUtils.decode("") + yangWang.adType + StringUtils.decode("") + yangWang.triggerType + StringUtils.decode("") + t.guaranteed + "")
                    // An entry whose sceneCode matches none of the seven values is logged but not
                    // stored. Duplicate scene codes overwrite one another, so the later entry
                    // wins.
                    when (yangWang.sceneCode) {
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                        StringUtils.decode("") -> {
                            SpHelper.putString(
                                StringUtils.decode(""),
                                GsonUtils.toJson(coverYangWang(yangWang))
                            )
                        }
                    }
                }

                // Runs after every entry has been written, so the getters see the new values.
                block()
            }
        })
    }
}
