/*
 * guaranteed starts false and adConfigList null until assigned.
 */
package com.renrilin.stepward.module.yangwang

import com.renrilin.stepward.business.bean.YangWang

/** 后端下发的广告策略：是否兜底，各场景的策略 */
class StrategyConfig {
    var guaranteed = false
    var adConfigList: List<YangWang>? = null
}
