/*
 * Lombok's @Builder generates a builder for every field, and fields it doesn't set stay null, zero
 * or false. @Getter is placed only on appName, serverUrl, preInitTask and postInitTask, so those
 * four are the readable ones.
 */
package unnamed;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * 应用配置，由 {@link AppInitializer#buildConfig} 构建。
 */
@Builder
public class AppConfig {
    private String channel, deviceId, appKey, networkType, channelId, userAgent, tag, sdkKey, secret,
            accountId, token, deviceType, clientId, region, scheme, host, path, appSecret, apiKey;
    @Getter
    private String appName, serverUrl;
    private Class<?> mainActivity, loginActivity;
    private int debugMode, versionCode, platform;
    private boolean enableLog, splashEnabled;
    private List<String> packages;
    @Getter
    private Runnable preInitTask, postInitTask;
}
