package app.orderlist;

import com.renratia.ygw.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopupListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String  selectedItem;

    public PopupListAdapter(List<String> datas) {
        super(R.layout.re_pop_blist, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String titles) {
        holder.setText(R.id.re_blist_text, titles);
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.re_blist_line, false);
        } else {
            holder.setVisible(R.id.re_blist_line, true);
        }

        //目前选中的颜色
        if (selectedItem.equals(titles)) {
            holder.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C1));
        } else {
            holder.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C3));
        }
    }

    //设置当前选中
    public void setSelected(String selected) {
        selectedItem = selected;
    }
}
