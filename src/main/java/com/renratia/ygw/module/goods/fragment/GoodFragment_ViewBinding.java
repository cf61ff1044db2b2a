/*
 * Binds the goods-detail fragment's views to its fields and wires its click handlers, then undoes
 * all of it on unbind. The constructor looks up every view under the given root and fails at once
 * if a required one is absent or of another type. It then sets the found views on the fragment.
 * Seven views also get a click listener that calls back into the fragment, and those views are
 * kept in this object's own fields so unbind can detach them. The binding lives from the
 * constructor to a single unbind call, after which the fragment holds no view and no view holds
 * the fragment.
 */
package com.renratia.ygw.module.goods.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratia.ygw.main.page_min.signIn.del.SignInDelView;
import com.renratia.ygw.module.goods.view.GDelHtmlView;
import com.renratia.ygw.module.goods.view.GDelShopLyoutView;
import com.renratia.ygw.module.goods.view.GDelZkView;
import com.renratia.ygw.module.goods.view.GDelZuheView;
import com.renratia.ygw.module.goods.view.GdelCouponView;
import com.renratia.ygw.module.goods.view.GdelDownZiliaoView;
import com.renratia.ygw.module.goods.view.GdelHuodongView;
import com.renratia.ygw.tools.item.GoodsPriceView;
import com.renratia.ygw.tools.item.GoodsTabsView;
import com.renratia.ygw.tools.item.GoodsTipsView;
import com.youth.banner.Banner;
import com.renratia.ygw.R;

public class GoodFragment_ViewBinding implements Unbinder  {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private GoodFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields, since three of them (the cut,
   * add and ok buttons) have no field there at all.
   */
  private View gdelNoLyoutView;

  private View tvCartView;

  private View tvCollectView;

  private View llActivitPpLyoutView;

  private View ivBtnCutView;

  private View ivBtnAddView;

  private View gdelOkView;


  /**
   * source is the root of the fragment's inflated layout; every id below must be found under it.
   */
  public GoodFragment_ViewBinding(final GoodFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so each such view is looked up
    // once for both roles.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view is of another class, so a layout change shows up at binding time rather
    // than as a later null.
    target.view_gdel_num = Utils.findRequiredViewAsType(source, R.id.view_gdel_num, "field 'view_gdel_num'", TextView.class);
    target.del_zk = Utils.findRequiredViewAsType(source, R.id.del_zk, "field 'del_zk'", GDelZkView.class);
    target.del_down_view = Utils.findRequiredViewAsType(source, R.id.del_down_view, "field 'del_down_view'", GdelDownZiliaoView.class);
    target.del_zuhe_view = Utils.findRequiredViewAsType(source, R.id.del_zuhe_view, "field 'del_zuhe_view'", GDelZuheView.class);
    target.del_shop_view = Utils.findRequiredViewAsType(source, R.id.del_shop_view, "field 'del_shop_view'", GDelShopLyoutView.class);
    // The sign-in view is bound like any other field; nothing here calls it.
    target.view_sign_del = Utils.findRequiredViewAsType(source, R.id.view_sign_del, "field 'view_sign_del'", SignInDelView.class);
    target.gdel_coupon_view = Utils.findRequiredViewAsType(source, R.id.gdel_coupon_view, "field 'gdel_coupon_view'", GdelCouponView.class);
    target.gdel_huodong_view = Utils.findRequiredViewAsType(source, R.id.gdel_huodong_view, "field 'gdel_huodong_view'", GdelHuodongView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'rvRecommend'", RecyclerView.class);
    target.del_web = Utils.findRequiredViewAsType(source, R.id.del_web, "field 'del_web'", GDelHtmlView.class);
    target.gdel_xq_img = Utils.findRequiredViewAsType(source, R.id.gdel_xq_img, "field 'gdel_xq_img'", ImageView.class);
    target.tv_buy_yibao = Utils.findRequiredViewAsType(source, R.id.tv_buy_yibao, "field 'tv_buy_yibao'", TextView.class);
    target.tv_buy_yibaojc = Utils.findRequiredViewAsType(source, R.id.tv_buy_yibaojc, "field 'tv_buy_yibaojc'", TextView.class);
    target.goods_price_view = Utils.findRequiredViewAsType(source, R.id.goods_price_view, "field 'goods_price_view'", GoodsPriceView.class);
    target.goods_tab_view = Utils.findRequiredViewAsType(source, R.id.goods_tab_view, "field 'goods_tab_view'", GoodsTabsView.class);
    target.regmn_tip_view = Utils.findRequiredViewAsType(source, R.id.regmn_tip_view, "field 'regmn_tip_view'", GoodsTipsView.class);
    target.tv_price_mli = Utils.findRequiredViewAsType(source, R.id.tv_price_mli, "field 'tv_price_mli'", TextView.class);
    target.detailConfigImg = Utils.findRequiredViewAsType(source, R.id.detailConfigImg, "field 'detailConfigImg'", ImageView.class);
    target.detailConfigLyout = Utils.findRequiredViewAsType(source, R.id.detailConfigLyout, "field 'detailConfigLyout'", LinearLayout.class);
    target.detailLyout = Utils.findRequiredViewAsType(source, R.id.detailLyout, "field 'detailLyout'", LinearLayout.class);
    target.goods_kximg = Utils.findRequiredViewAsType(source, R.id.goods_kximg, "field 'goods_kximg'", ImageView.class);
    target.ll_yibao_lyout = Utils.findRequiredViewAsType(source, R.id.ll_yibao_lyout, "field 'll_yibao_lyout'", LinearLayout.class);
    target.detail_cprice = Utils.findRequiredViewAsType(source, R.id.detail_cprice, "field 'detail_cprice'", TextView.class);
    target.gdel_ok_lyout = Utils.findRequiredViewAsType(source, R.id.gdel_ok_lyout, "field 'gdel_ok_lyout'", FrameLayout.class);
    // findRequiredView checks only that the view is present; castView then checks its type, so
    // gdel_no_lyout is looked up once for both its field and its listener.
    view = Utils.findRequiredView(source, R.id.gdel_no_lyout, "field 'gdel_no_lyout' and method 'onViewClicked'");
    target.gdel_no_lyout = Utils.castView(view, R.id.gdel_no_lyout, "field 'gdel_no_lyout'", TextView.class);
    // Kept so unbind can remove this listener.
    gdelNoLyoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, and
    // that gate is shared by all such listeners, so a double tap, or two buttons tapped together,
    // fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       // Every listener except the collect one passes the clicked view, so onViewClicked must tell
       // the buttons apart by the view it receives.
       target.onViewClicked(p0);
      }
    });
    target.goods_del_msg = Utils.findRequiredViewAsType(source, R.id.goods_del_msg, "field 'goods_del_msg'", TextView.class);
    target.gdel_ok_num = Utils.findRequiredViewAsType(source, R.id.gdel_ok_num, "field 'gdel_ok_num'", TextView.class);
    target.ll_lsj_lyout = Utils.findRequiredViewAsType(source, R.id.ll_lsj_lyout, "field 'll_lsj_lyout'", LinearLayout.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tlContent, "field 'tlContent'", TableLayout.class);
    target.gdel_jtj_re = Utils.findRequiredViewAsType(source, R.id.gdel_jtj_re, "field 'gdel_jtj_re'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gdel_fl_img = Utils.findRequiredViewAsType(source, R.id.gdel_fl_img, "field 'gdel_fl_img'", ImageView.class);
    target.view_gdel_numlyout = Utils.findRequiredViewAsType(source, R.id.view_gdel_numlyout, "field 'view_gdel_numlyout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tv_buy_cj = Utils.findRequiredViewAsType(source, R.id.tv_buy_cj, "field 'tv_buy_cj'", TextView.class);
    // The cart button shares onViewClicked with the other buttons.
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onViewClicked'");
    target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
    tvCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    target.tvPriceShop = Utils.findRequiredViewAsType(source, R.id.tv_price_shop, "field 'tvPriceShop'", TextView.class);
    // The collect button calls updateChangeCollect, which takes no view.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'updateChangeCollect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.updateChangeCollect();
      }
    });
    target.tvXG = Utils.findRequiredViewAsType(source, R.id.tvXG, "field 'tvXG'", TextView.class);
    target.tvbuySpetext = Utils.findRequiredViewAsType(source, R.id.tvbuySpetext, "field 'tvbuySpetext'", TextView.class);
    target.tvbuyEfftext = Utils.findRequiredViewAsType(source, R.id.tvbuyEfftext, "field 'tvbuyEfftext'", TextView.class);
    target.tvActivitPPtext = Utils.findRequiredViewAsType(source, R.id.tvActivitPPtext, "field 'tvActivitPPtext'", TextView.class);
    target.imgActivitPP = Utils.findRequiredViewAsType(source, R.id.img_activit_pp, "field 'imgActivitPP'", ImageView.class);
    target.llActivitPP = Utils.findRequiredViewAsType(source, R.id.ll_activit_pp, "field 'llActivitPP'", LinearLayout.class);
    // The activity strip is both a field and a click target, like gdel_no_lyout.
    view = Utils.findRequiredView(source, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout' and method 'onViewClicked'");
    target.llactivitPPlyout = Utils.castView(view, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout'", LinearLayout.class);
    llActivitPpLyoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // The quantity box is a plain field; nothing here listens to its text.
    target.etNumIn = Utils.findRequiredViewAsType(source, R.id.et_num_in, "field 'etNumIn'", EditText.class);
    // The cut button has no field in the fragment: only its click is bound, and the view is kept
    // here only so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_btn_cut, "method 'onViewClicked'");
    ivBtnCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // The add button is bound the same way, with its click only.
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "method 'onViewClicked'");
    ivBtnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // The ok button is also bound for its click only.
    view = Utils.findRequiredView(source, R.id.gdel_ok, "method 'onViewClicked'");
    gdelOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call at most once, when the fragment is done with its views; the fields read null afterwards.
   */
  public void unbind() {
    GoodFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object stops pointing at the fragment as soon as unbinding starts.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no reference to the old
    // view tree once that tree is gone.
    target.view_gdel_num = null;
    target.del_zk = null;
    target.del_down_view = null;
    target.del_zuhe_view = null;
    target.del_shop_view = null;
    target.view_sign_del = null;
    target.gdel_coupon_view = null;
    target.gdel_huodong_view = null;
    target.rvRecommend = null;
    target.del_web = null;
    target.gdel_xq_img = null;
    target.tv_buy_yibao = null;
    target.tv_buy_yibaojc = null;
    target.goods_price_view = null;
    target.goods_tab_view = null;
    target.regmn_tip_view = null;
    target.tv_price_mli = null;
    target.detailConfigImg = null;
    target.detailConfigLyout = null;
    target.detailLyout = null;
    target.goods_kximg = null;
    target.ll_yibao_lyout = null;
    target.detail_cprice = null;
    target.gdel_ok_lyout = null;
    target.gdel_no_lyout = null;
    target.goods_del_msg = null;
    target.gdel_ok_num = null;
    target.ll_lsj_lyout = null;
    target.tlContent = null;
    target.gdel_jtj_re = null;
    target.banner = null;
    target.gdel_fl_img = null;
    target.view_gdel_numlyout = null;
    target.tvName = null;
    target.tvStock = null;
    target.llRecommend = null;
    target.tv_buy_cj = null;
    target.tvCart = null;
    target.tvPriceShop = null;
    target.tvCollect = null;
    target.tvXG = null;
    target.tvbuySpetext = null;
    target.tvbuyEfftext = null;
    target.tvActivitPPtext = null;
    target.imgActivitPP = null;
    target.llActivitPP = null;
    target.llactivitPPlyout = null;
    target.etNumIn = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // fragment and would otherwise keep it reachable from the views.
    gdelNoLyoutView.setOnClickListener(null);
    gdelNoLyoutView = null;
    tvCartView.setOnClickListener(null);
    tvCartView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    llActivitPpLyoutView.setOnClickListener(null);
    llActivitPpLyoutView = null;
    ivBtnCutView.setOnClickListener(null);
    ivBtnCutView = null;
    ivBtnAddView.setOnClickListener(null);
    ivBtnAddView = null;
    gdelOkView.setOnClickListener(null);
    gdelOkView = null;
  }
}
