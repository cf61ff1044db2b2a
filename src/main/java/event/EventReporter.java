/*
 * Wraps the default EventBus: send and sendWithData post a LoginEvent (send with no data), while
 * register and unregister add and remove a subscriber and should be called in pairs.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/** Posts the app's events (a LoginEvent with a code and its data) on EventBus and (un)registers their subscribers. */
public class EventReporter {
    public static void send(int code) {
        EventBus.getDefault().post(new LoginEvent(code));
    }

    public static void sendWithData(int code, Object data) {
        EventBus.getDefault().post(new LoginEvent(code, data));
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
