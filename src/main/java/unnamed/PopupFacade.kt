package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * 推送弹窗调度入口，转发到 [PopupManager]。
 */
object PopupFacade {

    /** 手动触发展示弹窗 */
    @JvmStatic
    fun showDialog(activity: Activity?, state: Int) {
        PopupManager.getInstance().showDialog(activity, state)
    }

    /** 检查是否满足展示条件 */
    @JvmStatic
    fun canShow(context: Context?): Boolean {
        return PopupManager.getInstance().canShow(context)
    }

    /**
     * 启动调度。
     * 先判断是否满足展示条件，满足才启动。
     */
    @JvmStatic
    fun tryStart(context: Context) {
        LogUtils.d(
            StringCipher.decrypt(""),
            StringCipher.decrypt("") + canShow(context)
        )
        if (canShow(context)) {
            PopupManager.getInstance().tryStart(context)
        }
    }
}
