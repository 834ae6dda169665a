// 替身：推送 SDK 不在本项目内重建，init 只留一行日志。
package unnamed

import android.app.Application
import com.blankj.utilcode.util.LogUtils

object PushInitializer {
    /**
     * init writes one info line through LogUtils and sets nothing else up.
     */
    @JvmStatic
    fun init(key: String, app: Application) = LogUtils.i("PushInitializer stand-in: push SDK not rebuilt")
}
