/*
 * One-method callback: a result code plus any number of untyped values.
 */
package com.renratia.ygw.tools;

/**
 * Hands the result of a data load or a finished task back to its caller: a result code and the
 * data that goes with it.
 */
public interface ResultCallback {
    void onResult(int code, Object... args);
}
