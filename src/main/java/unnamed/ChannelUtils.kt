/*
 * getChannel reads the CHANNEL meta-data string from this app's own application info, giving an
 * empty result when the bundle or key is missing. isDebug asks utilcode.
 */
package unnamed

import android.content.pm.PackageManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

object ChannelUtils {

    /** 清单 meta-data CHANNEL 里的渠道名 */
    @JvmStatic
    fun getChannel(): String = Utils.getApp().packageManager
        .getApplicationInfo(Utils.getApp().packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("CHANNEL").orEmpty()

    /** 应用是否可调试 */
    @JvmStatic
    fun isDebug() = AppUtils.isAppDebug()
}
