package com.renratia.ygw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.ActivityStack;
import com.renratia.ygw.main.page_min.bind_wx.BindingWxActivity;
import com.renratia.ygw.main.page_min.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import prefs.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseXActivityTest {

    /** initToolbar sets the title, then initView reads the stored switch state and wires the switch. */
    @Test
    public void hooksRunInOrderAndTheSwitchIsStored() {
        SpUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "dxts", 1);
        try (ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup()) {
            NewsActivity activity = controller.get();
            assertEquals("消息设置", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
            SwitchCompat messageSwitch = activity.findViewById(R.id.dxts_switch);
            assertFalse("restored from the stored 1", messageSwitch.isChecked());
            assertEquals(1, SpUtils.get(activity, "dxts", 0));

            messageSwitch.setChecked(true);
            assertEquals(0, SpUtils.get(activity, "dxts", 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    @Test
    public void activityStackClosesThePagesBehindAFlow() {
        ActivityController<NewsActivity> first = Robolectric.buildActivity(NewsActivity.class).setup();
        ActivityController<BindingWxActivity> second = Robolectric.buildActivity(BindingWxActivity.class).setup();
        assertTrue(ActivityStack.getInstance().containsActivity(NewsActivity.class));

        ActivityStack.getInstance().removeOthers(second.get());
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());

        first.destroy();
        assertFalse(ActivityStack.getInstance().containsActivity(NewsActivity.class));
        ActivityStack.getInstance().finishAll();
        assertTrue(second.get().isFinishing());
        second.destroy();
    }
}
