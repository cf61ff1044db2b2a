/*
 * Hosts one home "more" tab: a MoreListView filtered by the HomeNav passed through newInstance.
 * onCreate reads the nav back from the arguments, loadData hands it to the list (which starts
 * loading), and item child clicks on goods rows go to GoodsItemActions.
 */
package com.renratia.ygw.main.page_home.home.more;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.common.HomeNav;
import com.renratia.ygw.tools.item.GoodsItemActions;

public class MoreFragment extends BaseFragment {

    private HomeNav homeNav;
    private MoreListView goodsListView;

    /**
     * The nav is stored in the arguments Bundle under "HomeNav", so it is still there when the
     * fragment is recreated; onCreate reads it back with the same key.
     */
    public static MoreFragment newInstance(HomeNav homeNav) {
        Bundle args = new Bundle();
        args.putSerializable("HomeNav", homeNav);
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeNav = (HomeNav) bundle.getSerializable("HomeNav");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_more_new;
    }


    @Override
    protected void initViews() {
        super.initViews();
        goodsListView = findView(R.id.more_list_view);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Passing the nav resets the list's filter and triggers a refresh from page one.
        goodsListView.setData(homeNav);
    }

    @Override
    protected void initListener() {
        super.initListener();
        goodsListView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemActions.onItemClick(getContext(), goodsListView.getAdapter(), view, position);
            }
        });
    }
}
