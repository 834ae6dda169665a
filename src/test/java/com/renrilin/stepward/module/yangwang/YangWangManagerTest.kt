/*
 * Runs YangWangManager under Robolectric against a local HTTP server. serve points server.url at a
 * port that answers fixed JSON, getStrategyConfig is invoked, and the main looper is pumped until
 * its block runs. The stored strategies are then read back as JSON strings and parsed into
 * YangWang to see which fields the manager carried over. The URL is shared through a system
 * property, so each test clears it afterwards.
 */
package com.renrilin.stepward.module.yangwang

import android.view.View
import com.alibaba.android.arouter.exception.HandlerException
import com.blankj.utilcode.util.GsonUtils
import com.renrilin.stepward.business.bean.YangWang
import com.renrilin.stepward.module.yangwang.YangWangManager.AD_OVERLAY_CLOSE
import com.renrilin.stepward.module.yangwang.YangWangManager.AD_OVERLAY_NOTHING
import com.renrilin.stepward.module.yangwang.YangWangManager.AD_OVERLAY_TIME
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LoginActivity
import unnamed.awaitMain
import unnamed.serve

@RunWith(RobolectricTestRunner::class)
class YangWangManagerTest {

    @After
    fun clearBackend() {
        // Without clearing it, a later test would still point at a stopped server's port.
        System.clearProperty("server.url")
    }

    /** 从后端替身拉取 json，等 block 跑过 */
    private fun fetch(json: String) {
        val server = serve(json)
        var ran = false
        YangWangManager.getStrategyConfig { ran = true }
        // Idles the main looper until the block has set ran, for at most awaitMain's default five
        // seconds.
        awaitMain { ran }
        // The server is stopped before the assertion, so a failed assert cannot leave it running.
        server.stop(0)
        assertTrue(ran)
    }

    private fun storedA(json: String): YangWang {
        fetch(json)
        return GsonUtils.fromJson(YangWangManager.getStrategyA(), YangWang::class.java)
    }

    @Test
    fun fetchStoresConvertedStrategy() {
        // %s becomes the overlapType of the single overlap entry, so one template covers several
        // branches; voluntarilySecs is the string "5".
        val config = """{"guaranteed":true,"adConfigList":[{"sceneCode":"","adId":"a","adType":"t",
            "overLapList":[{"overlapType":"%s","adId":"o","adType":"ot","voluntarilySecs":"5"}]}]}"""
        // With an empty overlapType, the top-level adId "a" and adType "t" should stay. The
        // overlap's "o" and "ot" should move into overlayAdId and overlayAdType, and "5" should
        // become overlayTime 5.
        val timed = storedA(config.format(""))
        assertEquals("a", timed.adId)
        assertEquals("t", timed.adType)
        assertEquals("o", timed.overlayAdId)
        assertEquals("ot", timed.overlayAdType)
        assertEquals(5, timed.overlayTime)
        assertEquals(AD_OVERLAY_TIME, timed.overlayStyle)
        // Any other overlapType, here "other", is expected to give AD_OVERLAY_NOTHING.
        assertEquals(AD_OVERLAY_NOTHING, storedA(config.format("other")).overlayStyle)
        // An entry with no overLapList at all is also expected to give AD_OVERLAY_NOTHING.
        assertEquals(AD_OVERLAY_NOTHING, storedA("""{"adConfigList":[{"sceneCode":"","adId":"a"}]}""").overlayStyle)
    }

    @Test
    fun failedFetchTurnsFallbackOn() {
        // Unparseable text is served; the block must still run, and the fallback strategies are
        // then expected to be stored anyway.
        fetch("not json")
        val b = GsonUtils.fromJson(YangWangManager.getStrategyB(), YangWang::class.java)
        assertEquals(AD_OVERLAY_TIME, b.overlayStyle)
        assertEquals(YangWangManager.AD_TYPE_JLSP, b.adType)
        assertEquals(YangWangManager.AD_TYPE_KP, YangWangManager.getStrategyD()!!.overlayAdType)
    }

    @Test
    fun emptyReadsAndPredicates() {
        // Nothing has been fetched in this test, so A is expected to read empty and D and F null.
        assertEquals("", YangWangManager.getStrategyA())
        assertNull(YangWangManager.getStrategyD())
        assertNull(YangWangManager.getStrategyF())
        // Each predicate is checked in pairs, accepting its own constant and rejecting another, so
        // mixing up the constants inside YangWangManager would fail here.
        assertTrue(YangWangManager.adShowSupportLayout(YangWangManager.AD_TYPE_KP))
        assertFalse(YangWangManager.adShowSupportLayout("x"))
        assertTrue(YangWangManager.adOverlayTime(AD_OVERLAY_TIME))
        assertFalse(YangWangManager.adOverlayTime(AD_OVERLAY_CLOSE))
        assertTrue(YangWangManager.adOverlayClose(AD_OVERLAY_CLOSE))
        assertFalse(YangWangManager.adOverlayClose(AD_OVERLAY_TIME))
    }

    @Test
    fun overlayOnTopActivityAndHiddenNamesStopJump() {
        // setup drives the activity through create, start and resume, and the banner's context is
        // then expected to be this very activity.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertSame(activity, YangWangManager.overlayAdBanner().context)
        // 路由与窗口服务名被隐藏（空串）：ARouter 拒绝空路由，getSystemService("") 为 null
        assertThrows(HandlerException::class.java) { YangWangManager.jumpSuperLoading(YangWang(), "") }
        assertThrows(NullPointerException::class.java) { YangWangManager.addView(View(activity)) }
    }
}
