/*
 * Shows a searchable list of rebate goods and a tip bar with the cart's rebate totals. The search
 * button and the keyboard's search action both go through search(), which passes the trimmed
 * keyword to FanliCoudanListView and reloads it. After each successful page, the list notifies
 * this activity, and item actions that report code 100 do the same. Either way, refreshRebateInfo
 * reloads the cart and redraws the tip bar. The rule link also loads the cart and shows its rebate
 * message in a popup.
 */
package com.renratia.ygw.main.page_home.fanli_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.XXDialogPop;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.item.GoodsItemActions;

import app.api.MallDataManager;

import config.AppConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FanliCoudanListActivity extends BaseXActivity {

    private LinearLayout backLayout;
    private TextView ruleView;
    private TextView okView;
    private EditText keywordEdit;
    private TextView rebateMsgView;
    private LinearLayout tipLayout;
    private FanliCoudanListView listView;
    private TextView totalAmountView;
    private TextView noRebateAmountView;
    private TextView rebateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // An empty keyword starts an unfiltered first load. A successful load fires the
        // view-change listener, which calls refreshRebateInfo, so the tip bar is filled without a
        // separate call here.
        listView.setKeyWords("");
    }

    @Override
    protected void initListener() {
        super.initListener();
        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                return false;
            }
        });
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                onBackPressed();
            }
        });
        ruleView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {

                // The rule text is fetched from the cart again on every tap instead of being
                // cached. If args[0] is missing or is not a CartRoot, or rebateInfo is null, the
                // exception is swallowed and no popup appears.
                MallDataManager.getInstance().loadCart(1, new ResultCallback() {
                    @Override
                    public void onResult(int code, Object... args) {
                        try {
                            CartRoot cartRoot= (CartRoot) args[0];
                            XXDialogPop ruleDialog=new XXDialogPop(FanliCoudanListActivity.this);
                            // The popup gets the raw rebate message, while the tip bar renders the
                            // same msg as HTML.
                            ruleDialog.setContent("返利规则",cartRoot.rebateInfo.msg);
                            ruleDialog.showPopup();
                        }catch (Exception e){

                        }
                    }
                });

            }
        });

        // The list view calls this with code 100 after every successful page, load-more pages
        // included. The code is ignored here, so the cart is read again on each page.
        listView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                //刷新购物车
                refreshRebateInfo();
            }
        });




        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemActions.onItemClickWithListener(FanliCoudanListActivity.this, listView.getAdapter(), view, position, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... args) {
                        // Item actions that report any code other than 100 leave the tip bar as it
                        // is.
                        if (code==100){
                            //刷新购物车
                            refreshRebateInfo();
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void initView() {
        super.initView();
        backLayout=findViewById(R.id.fli_cd_back);
        ruleView=findViewById(R.id.fli_cd_guiz);
        okView=findViewById(R.id.fli_cd_ok);
        keywordEdit=findViewById(R.id.fli_cd_edt);
        rebateMsgView=findViewById(R.id.fli_cd_cprice);
        tipLayout=findViewById(R.id.fli_cd_tiplyout);
        listView=findViewById(R.id.fli_list_view);
        totalAmountView=findViewById(R.id.view_fl_cprice);
        noRebateAmountView=findViewById(R.id.view_fl_flsp);
        rebateView=findViewById(R.id.view_fl_flp);





    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }


    private void search(){
        // The keyboard is hidden before the reload so it does not cover the refreshed list.
        KeyboardUtils.hideKeyboardIfActive(this,keywordEdit);
        String keyWord="";
        // If the text cannot be read, keyWord stays empty, and the search becomes an unfiltered
        // reload.
        try {
            keyWord=keywordEdit.getText().toString().trim();
        }catch (Exception e){

        }
        listView.setKeyWords(keyWord);
    }


    /**
     * Reloads the cart and fills the tip bar from its rebateInfo. The bar is shown only when every
     * field was set without an exception.
     */
    public void refreshRebateInfo(){
        MallDataManager.getInstance().loadCart(1, new ResultCallback() {
            @Override
            public void onResult(int code, Object... args) {
                try {
                    CartRoot cartRoot= (CartRoot) args[0];
                    // The bar is hidden when the cart has no rebateInfo or the user's rebateType
                    // is 3. The return skips all text updates, so the hidden views keep their old
                    // values.
                    if (cartRoot.rebateInfo==null||AppConfig.getInstance().user_info.rebateType==3){
                        tipLayout.setVisibility(View.GONE);
                        return;
                    }
                    FanliCoudanListActivity.this.rebateMsgView.setText(Html.fromHtml(cartRoot.rebateInfo.msg));

                    // Each of the three amounts goes through MoneyUtils.formatPrice, after its own
                    // fixed label.
                    totalAmountView.setText("购物车金额: "+ MoneyUtils.formatPrice(cartRoot.rebateInfo.total_amount));
                    noRebateAmountView.setText("返利商品金额: "+MoneyUtils.formatPrice(cartRoot.rebateInfo.rebate_no_amount));
                    rebateView.setText("返利: "+MoneyUtils.formatPrice(cartRoot.rebateInfo.rebate_money));
                    tipLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    // Any failure hides the bar rather than showing it half filled. Causes include
                    // a missing args entry, a wrong type, a null user_info or a null amount field.
                    tipLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void start(Context context){
        Intent intent=new Intent(context,FanliCoudanListActivity.class);
        context.startActivity(intent);
    }
}
