package event;

/** The outcome of a payment on EventBus: result 1 paid, 0 not, with a message. */
public class PayResultEvent {
    private final int result;
    private final String message;

    public PayResultEvent(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }
}
