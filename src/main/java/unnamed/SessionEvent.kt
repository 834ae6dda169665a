package unnamed

/** 会话变化：token 为空串表示已退出 */
data class SessionEvent(val type: Int, val token: String?)
