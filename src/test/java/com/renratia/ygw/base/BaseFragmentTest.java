package com.renratia.ygw.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        protected void initData(View view) {
            calls.add("data");
        }

        @Override
        protected void initViews() {
            calls.add("views");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        protected void loadData() {
            calls.add("load");
        }

        @Override
        protected void onFirstShow() {
            calls.add("first");
        }

        @Override
        protected void onPageShown() {
            calls.add("shown");
        }
    }

    /** Data before views before listeners before loading; first show once, then every show again in a tab host. */
    @Test
    public void hooksRunInOrderAndShowsAreCounted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(List.of("data", "views", "listener", "load", "first", "shown"), page.calls);

        page.calls.clear();
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(List.of("shown"), page.calls);
    }
}
