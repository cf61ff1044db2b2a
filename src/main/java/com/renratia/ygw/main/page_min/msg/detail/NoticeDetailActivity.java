/*
 * Everything on the page comes from the NoticeData passed in the intent. initView reads it once,
 * fills the views, sends links in the content to CommonWebActivity and sends the mark-read
 * request.
 */
package com.renratia.ygw.main.page_min.msg.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.NoticeData;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.web.CommonWebActivity;

import api.request.MallApiRequests;
import callback.ApiCallback;
import util.LinkClickMovementMethod;

/** A system notice in full (the notice list opens it): title, time, picture and content; the notice is marked read. */
public class NoticeDetailActivity extends BaseXActivity {

    public static void start(Context context, NoticeData notice) {
        context.startActivity(new Intent(context, NoticeDetailActivity.class).putExtra("notice", notice));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("消息详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // The notice has to have been put in the intent by start; this reads it back as a
        // Serializable.
        NoticeData notice = (NoticeData) getIntent().getSerializableExtra("notice");
        ((TextView) findViewById(R.id.notice_title)).setText(notice.getTitle());
        ((TextView) findViewById(R.id.notice_time)).setText(notice.getCreatTime());
        ImageView picture = findViewById(R.id.notice_img);
        // With no picture URL, whether null or empty, the image view is hidden instead of being
        // left blank.
        if (TextUtils.isEmpty(notice.getPicture())) {
            picture.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(picture, notice.getPicture());
        }
        TextView content = findViewById(R.id.notice_content);
        content.setText(Html.fromHtml(notice.getContent()));
        // Each URL tapped in the content is handed to CommonWebActivity, and the handler returns
        // true for every link.
        content.setMovementMethod(new LinkClickMovementMethod(url -> {
            CommonWebActivity.start(this, url);
            return true;
        }));
        // The mark-read request is sent when the page opens and its result is not acted on; both
        // callbacks are empty, so a failure leaves the page unchanged.
        MallApiRequests.readMessage(0, notice.getId()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> response) {
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }
}
