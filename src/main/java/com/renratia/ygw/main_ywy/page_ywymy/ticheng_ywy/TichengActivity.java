/*
 * Shows the commission goods list under the title 提成商品.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy;

import android.content.Context;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy.view.TichengListView;

/** The salesman's commission goods with their rules (TichengListView), opened from the salesman's my page. */
public class TichengActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TichengActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticheng;
    }

    @Override
    protected void initView() {
        // After the title is set, the list view is asked to refresh once per page creation; it
        // does its own loading.
        setTitleText("提成商品");
        ((TichengListView) findViewById(R.id.tic_list_view)).refresh();
    }
}
