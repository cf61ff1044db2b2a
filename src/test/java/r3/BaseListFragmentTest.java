package r3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    public static class Notices extends BaseListFragment {
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(getItem(position)));
        }

        @Override
        protected void loadPage(int page) {
            asked.add(page);
        }

        @Override
        protected View createEmptyView(ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        protected boolean isRefreshEnabled() {
            return true;
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            return true;
        }

        boolean noMoreData() throws ReflectiveOperationException {
            Field field = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            field.setAccessible(true);
            return field.getBoolean(((ViewGroup) getView()).getChildAt(0));
        }

        int rows() {
            RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) getView()).getChildAt(0)).getChildAt(0);
            return list.getAdapter().getItemCount();
        }
    }

    /** A full page leaves more to load, a shorter page is the last, and a failed load keeps the rows. */
    @Test
    public void aShortPageIsTheLast() throws ReflectiveOperationException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Notices notices = new Notices();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();

        notices.refresh();
        notices.setPageData(0, Arrays.asList("a", "b"));
        assertFalse(notices.noMoreData());
        notices.setPageData(1, null);
        assertEquals(2, notices.rows());
        notices.setPageData(1, Arrays.asList("c"));
        assertEquals(3, notices.rows());
        assertTrue(notices.noMoreData());
        assertEquals(List.of(0), notices.asked);
    }
}
