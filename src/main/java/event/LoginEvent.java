/*
 * A constructor call without data leaves args as an empty array, not null.
 */
package event;

/** An app event on EventBus: a code saying what happened (login, unread counts, ...) and its data. */
public class LoginEvent {
    public final int code;
    public final Object[] args;

    public LoginEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }
}
