/*
 * Callback taking an event code and untyped values; each caller fixes their meaning.
 */
package com.renratia.ygw.tools;

/**
 * Reports a change from a view, popup or helper to its owner: an event code (e.g. 100) and
 * whatever values go with it.
 */
public interface ViewChangeListener {
    void onViewChange(int type, Object... args);
}
