/*
 * Immutable once posted; subscribers read the outcome only through getResult.
 */
package event;

/** The outcome of a payment on EventBus: result 1 paid, 0 not. */
public class PayResultEvent {
    private final int result;

    public PayResultEvent(int result, String message) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
