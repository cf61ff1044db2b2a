/*
 * A Serializable holder of one unread count, read through getNumber; no code here sets number.
 */
package app.messagebadge;

import java.io.Serializable;

/**
 * The unread count of one message kind.
 */
public class UnreadCountBean implements Serializable {
    private int number;

    public int getNumber() {
        return number;
    }
}
