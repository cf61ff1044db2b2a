/*
 * Binds each OrderItem of the order list to item_order_group. It derives flags from status,
 * payment and payment method, then uses them to pick the status label and which buttons are
 * visible. Every button id is registered for child clicks, even when hidden. The host's listener
 * therefore sees clicks by view id and decides what each one does.
 */
package adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.common.OrderItem;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

/**
 * The rows of the order list (OrderGroupFragment): number, state, amount and first picture, the
 * tick for a combined invoice, and the actions that the order's state allows (as the order detail
 * allows them), each reported to the OnItemChildClickListener by its id.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

    public OrderAdapter(List<OrderItem> data) {
        super(R.layout.item_order_group, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderItem item) {
        int status = item.getStatus();
        // unpaid needs payment 0 on an order that is not cancelled (status >= 0). online excludes
        // payment methods 3 and 4. invoicable needs a status above 3 with invoice status 0.
        boolean unpaid = item.getPayment() == 0 && status >= 0;
        boolean online = item.getPaymentMethod() != 3 && item.getPaymentMethod() != 4;
        boolean invoicable = status > 3 && item.getInvoiceStatus() == 0;
        holder.setText(R.id.order_number, "订单编号: " + item.getOrderNumber())
                .setText(R.id.order_status, status < 0 ? "已取消" : item.getPayment() == 0 ? "待付款" : item.getPayment() < 0 ? "已退款"
                        : status == 0 ? "待处理" : status < 4 ? "待出库" : status == 4 ? "已出库" : "已完成")
                .setText(R.id.order_price, MoneyUtils.formatPrice(item.getPayableAmount()))
                .setText(R.id.order_check, item.isCheck() ? "已选" : "选择")
                .setGone(R.id.order_check, invoicable)
                .setGone(R.id.tv_btn_0, !unpaid)
                .setGone(R.id.tv_btn_1, unpaid && online)
                .setGone(R.id.tv_btn_2, unpaid && status < 2 && online)
                .setGone(R.id.tv_btn_3, item.getPaymentMethod() == 0 && status >= 0)
                .setGone(R.id.tv_btn_5, !CollectionUtils.isEmpty(item.getElectronicInvoice()))
                .setGone(R.id.tv_btn_6, status >= 4)
                .setGone(R.id.tv_btn_7, status == 4)
                .setGone(R.id.tv_btn_8, item.getPayment() == 1 && status >= 0 && status < 3)
                .setGone(R.id.tv_btn_9, invoicable || item.getInvoiceStatus() == 2)
                .setText(R.id.tv_btn_9, item.getInvoiceStatus() == 2 ? "发票文件" : "申请开票")
                .addOnClickListener(R.id.order_check, R.id.v_btn_scan, R.id.tv_btn_0, R.id.tv_btn_1, R.id.tv_btn_2, R.id.tv_btn_3,
                        R.id.tv_btn_5, R.id.tv_btn_6, R.id.tv_btn_7, R.id.tv_btn_8, R.id.tv_btn_9);
        ImageView picture = holder.getView(R.id.order_img);
        // With no pictures, an empty string goes to the loader instead of reading index 0 of an
        // empty list.
        ImageLoader.loadGoodsImage(picture, CollectionUtils.isEmpty(item.getGoodsPictures()) ? "" : item.getGoodsPictures().get(0));
    }
}
