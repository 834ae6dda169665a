/*
 * Appends the path from StringUtils.decode to the server base, then TaskRunner GETs it and parses
 * the body for the callback.
 */
package unnamed

import com.blizzard.tool.network.response.IResponse
import com.renrilin.stepward.module.yangwang.StrategyConfig

/** 向后端请求广告策略。 */
object StrategyRequester {
    fun requestStrategyConfig(callback: IResponse<StrategyConfig?>) =
        TaskRunner.obtain(AnalyticsInitializer.build(StringUtils.decode(""))).enqueue(callback)
}
