/*
 * Initialises utilcode's Utils and ARouter, then stores the config built by AppInitializer in
 * BaseAppModule.config. It does this before onPreInit and onPostInit, whose BaseAppModule versions
 * run tasks taken from that config. onPostInit is also told whether this is the main process.
 */
package com.renrilin.stepward

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import unnamed.AppInitializer
import unnamed.BaseAppModule

class App : Application() {

    private val module = AppInitializer()

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
        BaseAppModule.config = module.buildConfig(this)
        module.onPreInit(this)
        module.onPostInit(this, ProcessUtils.isMainProcess())
    }

    override fun onTerminate() {
        module.onTerminate(this)
        super.onTerminate()
    }
}
