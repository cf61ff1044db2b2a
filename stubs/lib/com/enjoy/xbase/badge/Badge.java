// Stand-in for com.enjoy.xbase (its badge interface), a vendor library that no registry serves:
// only the members this app calls.
package com.enjoy.xbase.badge;

/**
 * A number badge drawn at the top right corner of a target view.
 */
public interface Badge {

    /** Shows this number (99+ above 99); 0 or less shows nothing. */
    Badge setBadgeNumber(int number);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Moves the badge in from the target's top right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
