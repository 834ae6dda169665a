/*
 * getInstance always returns greenrobot EventBus's process-wide default instance.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用的事件总线。
 */
public final class EventBusHolder {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
