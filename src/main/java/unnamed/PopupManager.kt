/*
 * State flows through DailyQuotaGate: showDialog records the show count and time that isRestricted
 * later reads, so canShow turns false once a dialog has been shown. tryStart shows the dialog
 * without calling canShow itself.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.renrilin.stepward.R

/**
 * 推送弹窗调度：判断能否展示，同步推送时间策略，在顶部页面上展示弹窗并记录。
 */
class PopupManager private constructor() {

    fun canShow(context: Context?) = context != null && !DailyQuotaGate.isRestricted(context)

    fun showDialog(activity: Activity?, state: Int) {
        // A null or finishing activity returns here, so nothing is counted or recorded.
        if (activity == null || activity.isFinishing) return
        Logger.d("PopupManager", "state $state")
        AlertDialog.Builder(activity).setNegativeButton(R.string.close, null).show()
        DailyQuotaGate.incrementDailyCount()
        DailyQuotaGate.recordLastShowTime()
    }

    fun tryStart(context: Context) {
        DailyQuotaGate.scheduleNotificationSync()
        // 不在第 2~8 天区间时用默认状态 0
        showDialog(ActivityUtils.getTopActivity(), DailyQuotaGate.pickTimeSlot(0))
    }

    companion object {
        private val instance = PopupManager()

        fun getInstance() = instance
    }
}
