/*
 * Exercises DailyQuotaGate under Robolectric: quota and interval through incrementDailyCount and
 * recordLastShowTime, network conditions through shadowed connectivity and telephony services, the
 * day-based slot, and the notification sync against a local server. Robolectric starts each test
 * with empty preferences and default shadows, so each test sees only the state it sets itself.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.ProxyInfo
import android.telephony.TelephonyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.time.Duration.Companion.days

/** 偏好键被隐藏，都是空串 "" */
@RunWith(RobolectricTestRunner::class)
class DailyQuotaGateTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clearBackend() {
        System.clearProperty("server.url")
    }

    @Test
    fun quotaAndIntervalRestrict() {
        // In a fresh state nothing has been counted or shown, so nothing restricts.
        assertFalse(DailyQuotaGate.isRestricted(app))
        // 计一次后，已用次数与上限读的是同一个值
        DailyQuotaGate.incrementDailyCount()
        assertTrue(DailyQuotaGate.isDailyQuotaExceeded())
        // Counting alone does not mark a recent show.
        assertFalse(DailyQuotaGate.isRecentlyShown())
        assertTrue(DailyQuotaGate.isRestricted(app))
        DailyQuotaGate.recordLastShowTime()
        assertFalse(DailyQuotaGate.isDailyQuotaExceeded())
        assertTrue(DailyQuotaGate.isRecentlyShown())
        // Either the quota or the interval alone is enough for isRestricted, as the asserts after
        // each step show.
        assertTrue(DailyQuotaGate.isRestricted(app))
        // isBlocked does not react to quota or interval; it stays false with a recent show
        // recorded.
        assertFalse(DailyQuotaGate.isBlocked(app))
    }

    @Test
    fun networkAndRemoteSwitchBlock() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // shadowOf wraps the real system services, so settings made here are seen by any code that
        // asks those services later.
        val connectivity = shadowOf(manager)
        val network = manager.activeNetwork
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        assertFalse(DailyQuotaGate.isBlocked(app))
        // 漫游只算在 isBlocked 里
        telephony.setIsNetworkRoaming(true)
        assertTrue(DailyQuotaGate.isBlocked(app))
        assertFalse(DailyQuotaGate.isRestricted(app))
        telephony.setIsNetworkRoaming(false)

        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        connectivity.setNetworkCapabilities(network, vpn)
        // A VPN transport on the active network is expected to both restrict and block.
        assertTrue(DailyQuotaGate.isRestricted(app) && DailyQuotaGate.isBlocked(app))
        // Empty capabilities are restored so the VPN case does not carry into the proxy case.
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())

        connectivity.setProxyForNetwork(network, ProxyInfo.buildDirectProxy("127.0.0.1", 8888))
        // A proxy with a non-empty host is expected to restrict and block too.
        assertTrue(DailyQuotaGate.isRestricted(app) && DailyQuotaGate.isBlocked(app))
        connectivity.setProxyForNetwork(network, null)
        // Clearing the proxy brings back the unblocked state before the remote switch is tried.
        assertFalse(DailyQuotaGate.isBlocked(app))

        SpHelper.putBoolean("", true)
        // Storing true is expected to restrict and block as well.
        assertTrue(DailyQuotaGate.isRestricted(app) && DailyQuotaGate.isBlocked(app))
    }

    @Test
    fun pickTimeSlotByDay() {
        // Taken once, so all five stored timestamps share the same reference point.
        val now = System.currentTimeMillis()
        val slots = listOf(1, 3, 5, 7, 9).map { day ->
            SpHelper.putLong("", now - day.days.inWholeMilliseconds)
            DailyQuotaGate.pickTimeSlot(0)
        }
        // Each day count d stores now minus d whole days and asks for a slot with default 0. Days
        // 1 and 9 get the default back, while days 3, 5 and 7 give 14, 15 and 16.
        assertEquals(listOf(0, 14, 15, 16, 0), slots)
    }

    @Test
    fun syncStoresServedTimes() {
        // The served JSON carries a timestamp and dayTimes 6.
        val server = serve("""{"timestamp":1700000000000,"dayTimes":6}""")
        DailyQuotaGate.scheduleNotificationSync()
        // 后存的每天次数盖过了同一键下的时间戳
        awaitMain { SpHelper.getInt("") == 6 }
        server.stop(0)
        // Checked again after stopping, because awaitMain doesn't fail on timeout.
        assertEquals(6, SpHelper.getInt(""))
    }

    @Test
    fun syncFailureStoresNothing() {
        // Unparseable JSON is served, so the sync fails and nothing should be stored.
        val server = serve("not json")
        DailyQuotaGate.scheduleNotificationSync()
        // With no condition given, awaitMain just pumps the main looper for 500 ms, long enough
        // for a late write to land.
        awaitMain(500)
        server.stop(0)
        // Both typed reads give zero, as in a fresh store.
        assertEquals(0L, SpHelper.getLong(""))
        assertEquals(0, SpHelper.getInt(""))
    }
}
