/*
 * start hands over the whole ZoneTitleBean as a Serializable extra under "zoneTitle", and
 * initToolbar reads it back to title the page.
 */
package com.renratia.ygw.main.page_home.zone_all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.home_bean.zone.ZoneTitleBean;

/** A zone page (group buy, specials, ...); a page with its title bar only. */
public class ZoneApartActivity extends BaseXActivity {

    public static void start(Context context, ZoneTitleBean zoneTitle) {
        context.startActivity(new Intent(context, ZoneApartActivity.class).putExtra("zoneTitle", zoneTitle));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        ZoneTitleBean zoneTitle = (ZoneTitleBean) getIntent().getSerializableExtra("zoneTitle");
        // If the extra is missing, the title is left empty instead of the page failing.
        setTitleText(zoneTitle == null ? "" : zoneTitle.title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_apart;
    }
}
