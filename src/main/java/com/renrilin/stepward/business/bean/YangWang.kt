/*
 * String fields are nullable and start as null, overlayStyle and overlayTime start at 0, and
 * overLapList nests further YangWang entries.
 */
package com.renrilin.stepward.business.bean

/** 一个场景的广告策略 */
class YangWang {
    var sceneCode: String? = null
    var adId: String? = null
    var adType: String? = null
    var triggerType: String? = null
    var voluntarilySecs: String? = null
    var overlapType: String? = null
    var overlayAdId: String? = null
    var overlayAdType: String? = null
    var overlayStyle = 0
    var overlayTime = 0
    var overLapList: List<YangWang>? = null
}
