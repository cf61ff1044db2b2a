package app.messagebadge;

import android.content.Context;
import android.view.View;

import com.enjoy.xbase.badge.Badge;
import com.enjoy.xbase.badge.QBadgeView;
import com.renratia.ygw.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.MallDataManager;
import config.AppConfig;
import event.EventReporter;
import event.LoginEvent;

public class MessageBadge {
    private Badge badgeView;

    public MessageBadge() {

    }

    public void unregister(){
        EventReporter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(LoginEvent event){
        if (event.code==18){
            //收到红点事件
            MessageCounts countBeans = ((MessageCounts)event.args[0]);
            int total = countBeans.getFeedback().getNumber() + countBeans.getProposal().getNumber() + countBeans.getSystem().getNumber();
            AppConfig.setUnreadCount(total);
            if (total>0){
                badgeView.setBadgeNumber(total);
            }else {
                badgeView.hide(false);
            }
        }
    }

    public MessageBadge(Context context, View view) {
        //红点
        badgeView = new QBadgeView(context)
                .bindTarget(view)
                .setBadgeBackgroundColor(context.getColor(R.color.C8))
                .setBadgeTextSize(9, true)
                .setBadgePadding(1, true)
                .setGravityOffset(0, 0, false);
        EventReporter.register(this);

        MallDataManager.getInstance().fetchUnreadCount();
    }

}
