/*
 * Shows the system notices as a paged list that supports refresh and load-more. Each notice
 * becomes a row with its time, title, an optional picture, HTML content with tappable links, an
 * unread dot and an ongoing or ended label. The list base class calls loadPage with a page number,
 * and the request result comes back through setPageData. createViewHolder builds the rows and
 * bindData fills them. The list refreshes on every resume, so coming back from a notice detail
 * reloads the read states.
 */
package com.renratia.ygw.main.page_min.msg.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.PageResult;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.NoticeData;
import com.renratia.ygw.main.page_min.msg.detail.NoticeDetailActivity;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.web.CommonWebActivity;

import api.request.MallApiRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import callback.ApiCallback;

import util.LinkClickMovementMethod;

import fragment.BaseListFragment;

public class NoticeFragment extends BaseListFragment {

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((NoticeData) getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_notice,
                parent, false);
        return new NoticeFragment.ItemViewHolder(itemView);
    }

    @Override
    protected void loadPage(int page) {
        // Result codes are handled in three ways. A code of 200 delivers the page's items, and
        // 200950 is passed on as an empty page with no message. Any other code passes null for the
        // page and shows the server's message.
        MallApiRequests.systemMessages(page).submit(new ApiCallback<ResponseData<PageResult<NoticeData>>>() {
            @Override
            public void onSuccess(ResponseData<PageResult<NoticeData>> responseData) {
                if (responseData.getCode() == 200) {
                    setPageData(page, responseData.getContent().getData());
                } else {
                    if (responseData.getCode() == 200950) {
                        setPageData(page, new ArrayList<>());
                    }else{
                        setPageData(page, null);
                        ErrorHandler.showErrorWithContext(getContext(), responseData.getMessage());
                    }
                }
            }

            @Override
            public void onError(ERR err) {
                // A network failure also reports null for this page, and it shows a fixed
                // connection-failure message instead of a server message.
                setPageData(page, null);
                ErrorHandler.showErrorWithContext(getContext(), "数据加载失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * holder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.fl_img)
        FrameLayout flImg;
        @BindView(R.id.tv_status_going)
        TextView tvStatusGo;
        @BindView(R.id.tv_status_end)
        TextView tvStatusEnd;
        @BindView(R.id.v_pot)
        View vPot;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_content)
        TextView tvContent; // 内容

        /**
         * Each holder has its own formatter. End times must use this pattern (year-month-day, then
         * hour:minute:second) or the status labels are hidden.
         */
        SimpleDateFormat dateFormat;

        /**
         * Holds the notice from the last bindData. Holders are reused, so a scan tap always opens
         * the notice this row shows now.
         */
        NoticeData noticeData;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        public void bindData(NoticeData notice) {
            this.noticeData = notice;

            tvTime.setText(notice.getCreatTime());
            tvTitle.setText(notice.getTitle());

            // An empty or null picture hides the whole image frame, not just the ImageView.
            if (TextUtils.isEmpty(notice.getPicture())) {
                flImg.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImageWithPlaceholder(ivImg, notice.getPicture(),
                        R.drawable.icon_img_default_1, R.drawable.icon_img_default_1);
                flImg.setVisibility(View.VISIBLE);
            }
            tvContent.setText(Html.fromHtml(notice.getContent()));
            // A new movement method is set on each bind, and tapping a link in the content opens
            // that url in CommonWebActivity.
            tvContent.setMovementMethod(new LinkClickMovementMethod(url -> {
                CommonWebActivity.start(requireActivity(),url);
                return true;
            }));

            // Any read value other than 1 shows the unread dot.
            if (notice.getRead() == 1) { //已读
                vPot.setVisibility(View.GONE);
            } else {
                vPot.setVisibility(View.VISIBLE);
            }

            // 状态标签
            try {
                // If the current time is past the end time, the ended label shows; at or before
                // it, the ongoing label shows. If the end time can't be parsed, the catch hides
                // both labels.
                long endDateMilli = dateFormat.parse(notice.getEndTime()).getTime();
                if (System.currentTimeMillis() > endDateMilli) {
                    tvStatusEnd.setVisibility(View.VISIBLE);
                    tvStatusGo.setVisibility(View.GONE);
                } else {
                    tvStatusEnd.setVisibility(View.GONE);
                    tvStatusGo.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                tvStatusEnd.setVisibility(View.GONE);
                tvStatusGo.setVisibility(View.GONE);
            }

        }

        @OnClick({R.id.tv_btn_scan})
        public void onViewClicked() {
            // The read flag changes only on the local object, after the detail is opened. The dot
            // updates when the row is bound again, for example after the refresh in onResume.
            NoticeDetailActivity.start(getContext(), noticeData);
            if (noticeData.getRead() == 0) {
                noticeData.setRead(1);
            }
        }
    }
}
