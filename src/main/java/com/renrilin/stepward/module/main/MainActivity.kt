/*
 * Passes an empty callback, so nothing here reacts when the strategy fetch ends;
 * PopupFacade.tryStart then runs with this activity.
 */
package com.renrilin.stepward.module.main

import android.app.Activity
import android.os.Bundle
import com.renrilin.stepward.module.yangwang.YangWangManager
import unnamed.PopupFacade

/** 启动页：拉取广告策略，启动推送弹窗调度 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YangWangManager.getStrategyConfig { }
        PopupFacade.tryStart(this)
    }
}
