/*
 * Subclasses supply buildConfig and onTerminate. The static config must be set, with both tasks
 * non-null, before the default onPreInit and onPostInit run them.
 */
package unnamed;

import android.app.Application;

/**
 * 应用模块的生命周期：构建配置、初始化前后的任务、退出。
 */
public abstract class BaseAppModule {

    /** 构建出的配置 */
    public static AppConfig config;

    public abstract AppConfig buildConfig(Application app);

    /** 执行配置里的初始化前任务 */
    public void onPreInit(Application app) {
        config.getPreInitTask().run();
    }

    /** 执行配置里的初始化后任务 */
    public void onPostInit(Application app, boolean isMainProcess) {
        config.getPostInitTask().run();
    }

    public abstract void onTerminate(Application app);
}
