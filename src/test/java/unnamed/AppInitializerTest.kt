/*
 * Boots the real App under Robolectric and checks what startup leaves behind: the config's
 * appName, the init log lines, a dialog shown by MainActivity, and strategy B written once the
 * fetch ends. The second test registers itself on the shared EventBus and posts EventMessage
 * values to see which SessionEvent comes back.
 */
package unnamed

import com.renrilin.stepward.App
import com.renrilin.stepward.R
import com.renrilin.stepward.business.net.bean.account.LoginResultBean
import com.renrilin.stepward.module.main.MainActivity
import com.renrilin.stepward.module.yangwang.YangWangManager
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {

    private val events = mutableListOf<SessionEvent>()

    @Subscribe
    fun onSession(event: SessionEvent) {
        events += event
    }

    @Test
    fun startsAppAndMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the application class named in the manifest, so App.onCreate has
        // already run by this point.
        assertTrue(app is App)
        assertEquals(app.getString(R.string.app_name), BaseAppModule.config.appName)
        val logs = ShadowLog.getLogs().joinToString { it.msg }
        // Only checks that both names appear somewhere in the joined log messages.
        assertTrue(logs.contains("PushInitializer") && logs.contains("AnalyticsInitializer"))

        // 推送时间已同步过（偏好键都是空串），启动时只拉广告策略
        SpHelper.putLong("", 1L)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog is expected right after MainActivity's setup, without waiting for the
        // strategy fetch.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // 拉取结束：失败（没有后端）或后端说 guaranteed，兜底策略都打开
        awaitMain { YangWangManager.getStrategyB().isNotEmpty() }
        // Asserted again because awaitMain returns silently on timeout.
        assertTrue(YangWangManager.getStrategyB().isNotEmpty())
    }

    @Test
    fun postsSessionEvents() {
        val bus = EventBusHolder.getInstance()
        bus.register(this)
        // 每个测试的 App 都注册了一个订阅者，故只看去重后的事件
        bus.post(EventMessage(3, LoginResultBean("token")))
        // Type 3 carrying a LoginResultBean is expected to become SessionEvent(1, "token").
        assertEquals(listOf(SessionEvent(1, "token")), events.distinct())
        events.clear()
        bus.post(EventMessage(4, null))
        assertEquals(listOf(SessionEvent(1, "")), events.distinct())
        events.clear()
        // A null message passed straight to handleLogInOut must not throw and must post nothing.
        AppInitializer.EventSubscriber().handleLogInOut(null)
        // Type 5, and type 3 whose data isn't a LoginResultBean, are both expected to post no
        // SessionEvent.
        bus.post(EventMessage(5, LoginResultBean("token")))
        bus.post(EventMessage(3, "token"))
        // Unregistering before the check means later tests' posts no longer reach this instance.
        bus.unregister(this)
        assertEquals(emptyList<SessionEvent>(), events)
    }
}
