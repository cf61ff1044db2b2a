package com.renratia.ygw.main.page_home.home.more;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.CateBean;
import com.renratia.ygw.tools.ImageLoader;

import java.util.List;

public class CateTopAdapter extends o2.b_2<CateBean, o2.c_2> {

    public CateTopAdapter(List<CateBean> list) {
        super(R.layout.re_more_top, list);
    }

    @Override
    protected void s(o2.c_2 helper, CateBean item) {
        helper.l(R.id.re_tname, item.name);
        String url = item.icon;
        // An empty or null icon skips image loading. Both branches set re_tpic explicitly, so a
        // recycled row never keeps the previous item's setting.
        if (TextUtils.isEmpty(url)) {
            helper.j(R.id.re_tpic, false);
        } else {
            helper.j(R.id.re_tpic, true);
            ImageView imageView = (ImageView) helper.e(R.id.re_tpic);
            ImageLoader.loadGoodsImage(imageView, url);
        }
    }
}
