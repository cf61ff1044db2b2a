/*
 * Titles itself 系统消息 and fills msg_content with a new NoticeFragment.
 */
package com.renratia.ygw.main.page_min.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_min.msg.fragment.NoticeFragment;

/** The messages page (my page's header opens it): the system notices of NoticeFragment. */
public class MsgActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("系统消息");
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses replace, not add, so each time initView runs, including after recreation, any
        // fragment already in msg_content is swapped for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.msg_content, NoticeFragment.newInstance()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }
}
