// 替身：统计 SDK 不在本项目内重建，init 只留一行日志；build 为后端请求拼出地址。
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;

public final class AnalyticsInitializer {

    public static void init(Application app) {
        LogUtils.i("AnalyticsInitializer stand-in: analytics SDK not rebuilt");
    }

    /** 后端地址（系统属性 server.url 优先，否则 AppConfig 的 serverUrl）加上路径 */
    public static String build(String path) {
        return System.getProperty("server.url", BaseAppModule.config.getServerUrl()) + path;
    }
}
