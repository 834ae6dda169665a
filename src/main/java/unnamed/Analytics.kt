/*
 * log sends the message to LogUtils at debug level.
 */
package unnamed

import com.blankj.utilcode.util.LogUtils

/** 调试日志。 */
object Analytics {
    fun log(msg: String) = LogUtils.d(msg)
}
