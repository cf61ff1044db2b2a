package app.livelist;

import android.os.Bundle;
import android.view.View;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.live_bean.LiveListBean;
import com.renratia.ygw.main.page_home.live_list.view.LiveXListView;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import api.request.MallApiRequests;
import callback.ApiCallback;
import log.LogUtil;
import com.renratia.ygw.bean.base.PageResult;

public class LiveListFragment extends BaseFragment {

    private LiveXListView liveListView;

    private View emptyView;

    private List<LiveListBean> liveList;

    private void loadLiveList() {
        showLoading();
        MallApiRequests.videoAdvertisementList().submit(new ApiCallback<ResponseData<PageResult<LiveListBean>>>() {
            @Override
            public void onSuccess(ResponseData<PageResult<LiveListBean>> responseData) {
                hideLoading();
                if (responseData.getCode()==200){
                    liveList = responseData.getContent().data;
                    if (CollectionUtils.isEmpty(liveList)){
                        setEmptyVisible(true);
                    }else {
                        setEmptyVisible(false);
                        liveListView.setLiveList(liveList);
                        LogUtil.log(liveList);
                    }
                }else {
                    setEmptyVisible(true);
                    ErrorHandler.showError(responseData.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                setEmptyVisible(true);
            }
        });
    }

    private void setEmptyVisible(boolean visible){
        if (visible){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public static LiveListFragment newInstance() {
        Bundle args = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveListView!=null) liveListView.release();
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        loadLiveList();
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(false)
                .init();
        loadLiveList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        liveListView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveListBean listBean = liveListView.getAdapter().getData().get(position);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        liveListView = findView(R.id.live_list_view);
        emptyView = findView(R.id.live_nodata);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

}
