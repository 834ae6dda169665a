package unnamed

/** 总线上的消息：3 登录（data 为 LoginResultBean），4 退出 */
class EventMessage(val type: Int, val data: Any?)
