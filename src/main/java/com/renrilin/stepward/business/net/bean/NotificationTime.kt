/*
 * A Long timestamp and an Int dayTimes, both starting at zero.
 */
package com.renrilin.stepward.business.net.bean

/** 后端下发的推送时间策略 */
class NotificationTime {
    var timestamp = 0L
    var dayTimes = 0
}
