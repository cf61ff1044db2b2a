/*
 * Binds a category cell for the top grid pages, showing the category name and, when it has one,
 * its icon. setGone with false hides the image, so categories without an icon show only text.
 */
package com.renratia.ygw.main.page_home.home.more;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.CateBean;
import com.renratia.ygw.tools.ImageLoader;

import java.util.List;

public class CateTopAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {

    public CateTopAdapter(List<CateBean> list) {
        super(R.layout.re_more_top, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.re_tname, item.name);
        String url = item.icon;
        if (TextUtils.isEmpty(url)) {
            helper.setGone(R.id.re_tpic, false);
        } else {
            helper.setGone(R.id.re_tpic, true);
            ImageView imageView = helper.getView(R.id.re_tpic);
            ImageLoader.loadGoodsImage(imageView, url);
        }
    }
}
