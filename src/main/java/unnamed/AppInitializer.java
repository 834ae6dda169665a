/*
 * Supplies this app module's startup configuration and lifecycle hooks. buildConfig fills an
 * AppConfig builder from channel, device, account and resource values. It schedules push setup to
 * run before init and analytics setup to run after it, and adds extra credentials only when a
 * device-id check passes. After init, onPostInit registers a subscriber on the shared event bus
 * that turns login and logout messages into session events posted back onto the same bus.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.renrilin.stepward.business.net.bean.account.LoginResultBean;
import com.renrilin.stepward.module.main.MainActivity;
import com.qq.e.R;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App 启动时初始化。
 */
public class AppInitializer extends BaseAppModule {

    /**
     * 构建 AppConfig
     */
    @Override
    public AppConfig buildConfig(Application app) {
        // The builder is held in a variable instead of built at once so that optional credentials
        // can still be added below. The pre- and post-init tasks are lambdas, so push and
        // analytics setup run only when the config's consumer invokes them, not while this method
        // runs.
        AppConfig.AppConfigBuilder builder = AppConfig.builder()
                .channel(ChannelUtils.getChannel())
                .mainActivity(MainActivity.class)
                .loginActivity(LoginActivity.class)
                .debugMode(!ChannelUtils.isDebug() ? 1 : 0)
                .deviceId(DeviceUtils.getDeviceId(app))
                .appKey(StringUtils.get(""))
                .versionCode(202)
                .networkType(NetworkState.getNetworkType())
                .appName(app.getResources().getString(R.string.app_name))
                .channelId(ChannelUtils.getChannel())
                .userAgent(StringUtils.get(""))
                .tag("")
                .sdkKey(StringUtils.get(""))
                .secret("")
                .accountId(AccountManager.getInstance().getAccountId())
                .preInitTask(() -> PushInitializer.init(StringUtils.get(""), app))
                .postInitTask(() -> AnalyticsInitializer.init(app))
                .token(StringUtils.get(""))
                .deviceType("")
                .clientId("")
                .serverUrl("")
                .region("")
                .enableLog(true)
                .scheme(StringUtils.get(""))
                .host("")
                .path("")
                .mainActivity(MainActivity.class)
                .splashEnabled(true)
                .packages(Collections.singletonList(StringUtils.get("")))
                .platform(DeviceUtils.getDeviceId(app).equals(StringUtils.get("")) ? 1 : 0);
        // Credentials are added only when the device id matches one of two values and at least one
        // of two strings is non-empty; otherwise the config is built without them.
        if ((DeviceUtils.getDeviceId(app).equals(StringUtils.get(""))
                || DeviceUtils.getDeviceId(app).equals(StringUtils.get("")))
                && (!TextUtils.isEmpty(StringUtils.get(""))
                || !TextUtils.isEmpty(StringUtils.get("")))) {
            builder.appSecret(StringUtils.get("")).apiKey(StringUtils.get(""));
        }
        return builder.build();
    }

    @Override
    public void onPreInit(Application app) {
        super.onPreInit(app);
    }

    @Override
    public void onPostInit(Application app, boolean isMainProcess) {
        super.onPostInit(app, isMainProcess);
        // A new subscriber instance is created on every call, so each registration adds another
        // receiver for the same messages.
        EventBusHolder.getInstance().register(new EventSubscriber());
    }

    @Override
    public void onTerminate(Application app) {
    }

    /**
     * 事件订阅者
     */
    public static final class EventSubscriber {

        /**
         * Runs on the main thread. Null messages and types other than 3 and 4 are ignored.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(EventMessage msg) {
            if (msg == null) {
                return;
            }
            switch (msg.getType()) {
                case 3:
                    // The instanceof check guards the cast, so a type-3 message carrying data of
                    // any other class posts nothing.
                    if (msg.getData() instanceof LoginResultBean) {
                        LoginResultBean login = (LoginResultBean) msg.getData();
                        if (login != null) {
                            EventBusHolder.getInstance().post(new SessionEvent(1, login.getToken()));
                        }
                    }
                    break;
                case 4:
                    // Logout posts a session event with the same code 1 as login, differing only
                    // by its empty token.
                    EventBusHolder.getInstance().post(new SessionEvent(1, ""));
                    break;
            }
        }
    }
}
