/*
 * Checks that the personalised recommendations switch keeps its state across screens. openSwitch
 * opens a fresh NewsActivity each time and returns its switch, so a state seen on a new screen
 * must have been stored by the earlier one. No server is used.
 */
package com.renratia.ygw.main.page_min.news;

import static com.renratia.ygw.Accounts.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.renratia.ygw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Personalised recommendations, turned off and on again; the choice outlasts the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static CompoundButton openSwitch() {
        return open(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class))
                .findViewById(R.id.dxts_switch);
    }

    @Test
    public void keepsTheChoice() {
        // The switch starts checked. Clicking it turns it off, and a new screen must show it off.
        CompoundButton recommendations = openSwitch();
        assertTrue(recommendations.isChecked());
        recommendations.performClick();
        assertFalse(openSwitch().isChecked());
        // Clicking on a second screen turns it back on, and a third screen shows that.
        openSwitch().performClick();
        assertTrue(openSwitch().isChecked());
    }
}
