/*
 * Downloads the PDF URLs passed in through the intent, shows the downloaded pages in a swipeable
 * ViewPager2 with an "n/total" indicator, and lets the user share one page's file. initData reads
 * the URL list and loadData hands it to ShareHelper.downloadFiles. The download callback replaces
 * pdfPages with the resulting paths, builds the adapter and starts updating the indicator. The
 * share button reads that same pdfPages list, so it does nothing until the callback has filled it.
 * launch packs the URL list into the intent under the key that initData reads back.
 */
package com.renratia.ygw.tools.pdf_tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.module.order.fragment.ButListPop;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;
import com.renratia.ygw.tools.ViewChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pdf.PdfAdapter;

public class ShowPdfActivity extends BaseXActivity {
    private ViewPager2 pdfViewPager;
    private TextView pageIndicator;
    private TextView pdfDownButton;
    /**
     * URL list from the intent, passed unchanged to the downloader.
     */
    private List<String> pdfUrls;
    /**
     * Paths produced by the download. It starts as an empty list so the share button returns early
     * until the callback replaces it.
     */
    private List<String> pdfPages;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pdf;
    }
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setTitleText("");
        try{
            // The extra is cast unchecked. Any exception while reading it closes the screen
            // instead of continuing with no URLs.
            pdfUrls= (List<String>) getIntent().getSerializableExtra("pdfUrl");
            pdfPages=new ArrayList<>();
        }catch (Exception e){
            finish();
        }
    }
    @Override
    protected void loadData() {
        super.loadData();
        ShareHelper.downloadFiles(this, pdfUrls, new ResultCallback() {
            @Override
            public void onResult(int i, Object... objects) {
                // objects[0] is taken as the list of downloaded paths, one per page, in display
                // order.
                pdfPages = (List<String>) objects[0];
                //加载完成
                if(!CollectionUtils.isEmpty(pdfPages)){
                    PdfAdapter mAdapter=new PdfAdapter(ShowPdfActivity.this,pdfPages);
                    pdfViewPager.setAdapter(mAdapter);
                    // 设置离屏页数以保持缓存
                    int offscreenPageLimit = Math.min(pdfPages.size(), 3);
                    pdfViewPager.setOffscreenPageLimit(offscreenPageLimit);
                    // 初始化页码指示器
                    pageIndicator.setText("1/" + pdfPages.size());
                    // 监听页面变化
                    pdfViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            // 更新页码指示器
                            pageIndicator.setText((position + 1) + "/" + pdfPages.size());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        pdfDownButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(CollectionUtils.isEmpty(pdfPages)){return;}
                // A single page is shared at once. With more pages the user first picks one from a
                // numbered list.
                if(pdfPages.size()==1){
                    ShareHelper.shareFileByPath(ShowPdfActivity.this,pdfPages.get(0));
                }else{
                    List<String> numbers = new ArrayList<>();
                    for (int i = 0; i < pdfPages.size(); i++) {
                        // Labels are one-based: 3 pages give "1", "2", "3".
                        numbers.add(i + 1 + "");
                    }
                    BaseXPopup p = new ButListPop(ShowPdfActivity.this,numbers);
                    p.setOnViewChangeListener(new ViewChangeListener() {
                        @Override
                        public void onViewChange(int i, Object... objects) {
                            // Only event 12122 is acted on, and objects[1] is used as a zero-based
                            // index into pdfPages.
                            if(i==12122){
                                int now= (int) objects[1];
                                ShareHelper.shareFileByPath(ShowPdfActivity.this,pdfPages.get(now));
                            }
                        }
                    });
                    p.showPopup();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        pdfViewPager = findViewById(R.id.pdf_viewpager);
        pdfViewPager.setUserInputEnabled(true);// 启用滑动手势
        pdfDownButton = findViewById(R.id.pdf_down);
        pageIndicator = findViewById(R.id.pdf_indicator);
    }

    public static void launch(Context context,List<String> list){
        Intent intent=new Intent(context,ShowPdfActivity.class);
        // The list must really be Serializable (ArrayList is), otherwise this cast throws
        // ClassCastException.
        intent.putExtra("pdfUrl",(Serializable)list);
        context.startActivity(intent);
    }

}
