package unnamed

import com.blankj.utilcode.util.LogUtils

/** 调试日志，交给 utilcodex 的 LogUtils。 */
object Logger {
    fun d(tag: String, msg: String) = LogUtils.dTag(tag, msg)
}

fun String.logDebug() = LogUtils.d(this)
