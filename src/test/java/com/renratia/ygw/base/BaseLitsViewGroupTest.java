package com.renratia.ygw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLitsViewGroupTest {

    static class Pages extends BaseLitsViewGroup {
        final List<Integer> asked = new ArrayList<>();

        Pages(Context context) {
            super(context);
        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                }
            };
        }

        @Override
        protected void loadPage(int page) {
            asked.add(page);
        }

        SmartRefreshLayout refreshLayout() {
            return (SmartRefreshLayout) getChildAt(0);
        }

        boolean canLoadMore() throws ReflectiveOperationException {
            Field field = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            field.setAccessible(true);
            return field.getBoolean(refreshLayout());
        }

        /** What a pull-up does. */
        void pullUp() throws ReflectiveOperationException {
            Field field = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            field.setAccessible(true);
            ((OnLoadMoreListener) field.get(refreshLayout())).onLoadMore(refreshLayout());
        }
    }

    @Test
    public void pagesAddUpUntilTheLastAndRefreshStartsOver() throws ReflectiveOperationException {
        Pages list = new Pages(RuntimeEnvironment.getApplication());
        list.refresh();
        list.setPageData(new ArrayList<>(Arrays.asList("a", "b")), 1, 2);
        assertEquals(2, list.getAdapter().getData().size());
        assertTrue("page 1 of 2: more to load", list.canLoadMore());

        list.pullUp();
        list.setPageData(new ArrayList<>(Arrays.asList("c")), 2, 2);
        assertEquals(Arrays.asList("a", "b", "c"), list.getAdapter().getData());
        assertFalse("last page reached", list.canLoadMore());

        list.refresh();
        list.setPageData(new ArrayList<>(Arrays.asList("z")), 1, 1);
        assertEquals(Arrays.asList("z"), list.getAdapter().getData());
        assertEquals(Arrays.asList(1, 2, 1), list.asked);
    }
}
