package unnamed

import android.content.Context
import com.renrilin.stepward.business.net.bean.NotificationTime
import com.blankj.utilcode.util.TimeUtils
import com.blizzard.tool.network.response.IResponse
import kotlin.time.Duration.Companion.days

/**
 * 推送弹窗限流决策器。
 *
 * 推送弹窗的频率/次数/网络状态限制逻辑集中在此。
 *
 * 职责：
 * - 每日弹窗次数上限检查（默认最多 12 次）
 * - 弹窗间隔时间检查（默认最小间隔 30 分钟）
 * - 网络代理 / VPN / 漫游检测，屏蔽弹窗
 * - 远程开关屏蔽
 * - 按天数区间选择弹窗时间槽（14 / 15 / 16）
 * - 从服务器同步推送时间戳和每天次数
 */
object DailyQuotaGate {

    // ========== 每日次数 ==========

    /**
     * 判断当前是否已达到每日弹窗次数上限。
     * 仅当记录的日期是今天时，才比较已用次数与上限。
     */
    fun isDailyQuotaExceeded(): Boolean {
        // 获取今天已用次数
        val usedTimes = SpHelper.getInt(StringCipher.decrypt(""))
        // 获取每日上限（默认 12 次）
        val dailyMax = SpHelper.getInt(StringCipher.decrypt(""), 12)
        // 当前日期字符串
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringCipher.decrypt("")))
        // 之前记录的日期
        val recordedDate = SpHelper.getString(StringCipher.decrypt(""))

        val exceeded: Boolean
        // 如果是同一天
        if (today == recordedDate) {
            // 打印当前使用次数和上限
            Logger.d(StringCipher.decrypt(""),
                StringCipher.decrypt("") + usedTimes + StringCipher.decrypt("") + dailyMax
            )
            // 判断是否超限
            exceeded = usedTimes >= dailyMax
        } else {
            // 不同天，未超过
            Logger.d(StringCipher.decrypt(""),
                StringCipher.decrypt("") + recordedDate
                        + StringCipher.decrypt("") + today
                        + StringCipher.decrypt("")
            )
            exceeded = false
        }
        return exceeded
    }

    // ========== 限制检查（总开关） ==========

    /**
     * 判断弹窗是否被限制（任意条件满足即不弹窗）。
     * 依次检查：每日次数上限 → 最小间隔时间 → 网络状态 → 远程开关。
     */
    fun isRestricted(context: Context): Boolean {
        return isDailyQuotaExceeded()
                || isRecentlyShown()
                || isNetworkBlocked(context)
                || isPlatformBlocked()
    }

    /**
     * 判断网络状态是否触发弹窗屏蔽。
     * VPN 连接或代理设置时屏蔽。
     */
    fun isNetworkBlocked(context: Context): Boolean {
        val blocked = NetworkState.isVpnConnected() || ProxyDetector.isProxySet(context)
        Logger.d(StringCipher.decrypt(""),
            StringCipher.decrypt("") + NetworkState.isVpnConnected()
                    + StringCipher.decrypt("") + ProxyDetector.isProxySet(context) + " "
        )
        return blocked
    }

    // ========== 弹窗间隔 ==========

    /**
     * 判断距离上次弹窗是否未过最小间隔时间。
     * 间隔由 [getIntervalMillis] 读取，默认 30 分钟（1_800_000ms）。
     */
    fun isRecentlyShown(): Boolean {
        val now = TimeUtils.getNowMills()
        val lastShow = SpHelper.getLong(StringCipher.decrypt(""))
        val delay = now - lastShow
        val tooSoon = delay < getIntervalMillis() && lastShow != 0L
        Logger.d(StringCipher.decrypt(""),
            StringCipher.decrypt("") + now
                    + StringCipher.decrypt("") + lastShow
                    + StringCipher.decrypt("") + delay
                    + StringCipher.decrypt("") + getIntervalMillis() + " " + tooSoon
                    + StringCipher.decrypt("") + lastShow
        )
        return tooSoon
    }

    /**
     * 根据当前时间相对记录时间戳的天数区间，返回对应的弹窗时间槽。
     * 第2~4天 → 14；第4~6天 → 15；第6~8天 → 16；其余返回 [defaultSlot]。
     */
    fun pickTimeSlot(defaultSlot: Int): Int {
        val now = TimeUtils.getNowMills()
        val firstShowTime = SpHelper.getLong(StringCipher.decrypt(""))

        // 计算第2/4/6/8天的边界时间戳
        val day2 = firstShowTime + 2.days.inWholeMilliseconds
        val day4 = firstShowTime + 4.days.inWholeMilliseconds
        val day6 = firstShowTime + 6.days.inWholeMilliseconds
        val day8 = firstShowTime + 8.days.inWholeMilliseconds

        // 打印当前时间和边界日期
        Logger.d(StringCipher.decrypt(""),
            StringCipher.decrypt("") + TimeUtils.getNowString()
                    + StringCipher.decrypt("") + TimeUtils.millis2String(firstShowTime)
                    + StringCipher.decrypt("") + TimeUtils.millis2String(day2)
                    + StringCipher.decrypt("") + TimeUtils.millis2String(day4)
                    + StringCipher.decrypt("") + TimeUtils.millis2String(day6)
                    + StringCipher.decrypt("") + TimeUtils.millis2String(day8)
        )

        // 第2~4天
        if (day2 <= now && now <= day4) {
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
            return 14
        } else if (now > day4 && now <= day6) {
            // 第4~6天
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
            return 15
        } else if (now > day6 && now <= day8) {
            // 第6~8天
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
            return 16
        }
        return defaultSlot
    }

    // ========== 状态记录 ==========

    /**
     * 累加当日弹窗次数。
     * 跨天时从 1 重新计数。
     */
    fun incrementDailyCount() {
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringCipher.decrypt("")))
        val count: Int = if (today == SpHelper.getString(StringCipher.decrypt(""))) {
            SpHelper.getInt(StringCipher.decrypt("")) + 1
        } else {
            SpHelper.putString(StringCipher.decrypt(""), today)
            1
        }
        Logger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + count)
        SpHelper.putInt(StringCipher.decrypt(""), count)
    }

    /** 读取配置的弹窗最小间隔时间，默认 30 分钟 */
    fun getIntervalMillis(): Long {
        return SpHelper.getLong(StringCipher.decrypt(""), 1800000L)
    }

    // ========== 网络与平台屏蔽检查 ==========

    /**
     * 综合检测网络状态是否应屏蔽弹窗。
     * 包含 VPN / 漫游 / 代理三种条件。
     */
    fun isNetworkBlockedOrRoaming(context: Context): Boolean {
        val blocked = NetworkState.isVpnConnected() || NetworkState.isRoaming() || ProxyDetector.isProxySet(context)
        Logger.d(StringCipher.decrypt(""),
            StringCipher.decrypt("") + NetworkState.isVpnConnected()
                    + StringCipher.decrypt("") + NetworkState.isRoaming()
                    + StringCipher.decrypt("") + ProxyDetector.isProxySet(context) + " "
        )
        return blocked
    }

    // ========== 服务器同步 ==========

    /**
     * 从后端拉取推送时间策略（时间戳 + 每天次数）到本地 SP。
     * 仅在本地尚未持久化过策略时才发起请求。
     */
    fun scheduleNotificationSync() {
        val storedTs = SpHelper.getLong(StringCipher.decrypt(""))
        if (storedTs == 0L) {
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
            val task = AnalyticsInitializer.build(StringCipher.decrypt(""))
            TaskRunner.obtain(task).enqueue(object : IResponse<NotificationTime> {
                override fun onSuccess(time: NotificationTime?) {
                    time?.let {
                        Logger.d(StringCipher.decrypt(""),
                            StringCipher.decrypt("") + it.timestamp
                        )
                        Logger.d(StringCipher.decrypt(""),
                            StringCipher.decrypt("") + it.dayTimes
                        )
                        SpHelper.putLong(StringCipher.decrypt(""), it.timestamp)
                        SpHelper.putInt(StringCipher.decrypt(""), it.dayTimes)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // 同步失败时不做处理
                }
            })
        } else {
            Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
        }
    }

    /** 记录本次弹窗展示时间，供间隔检查使用。 */
    fun recordLastShowTime() {
        Logger.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
        SpHelper.putLong(StringCipher.decrypt(""), TimeUtils.getNowMills())
    }

    /**
     * 远程开关检查。
     * 开关打开时拦截弹窗展示。
     */
    fun isPlatformBlocked(): Boolean {
        val enabled = RemoteConfig.isEnabled()
        (StringCipher.decrypt("") + enabled).logDebug()
        return enabled
    }

    /**
     * 判断弹窗是否应该被屏蔽（综合网络和远程配置）。
     */
    fun isBlocked(context: Context): Boolean {
        return isNetworkBlockedOrRoaming(context) || isPlatformBlocked()
    }
}
