/*
 * Shows a fixed gallery of bundled qualification images and a button that opens a remote PDF
 * document. initToolbar creates the list and its adapter, initView binds them to the RecyclerView,
 * and loadData fills them with one titled entry holding 18 drawable ids. No network call feeds the
 * images; only the button reaches a remote resource, through ShareHelper.
 */
package com.renratia.ygw.main.page_min.qiye_img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import imagelist.ImageItem;
import imagelist.ImageListAdapter;

public class QyDelActivity extends BaseXActivity {
    private int pageIndex = 0;

    private RecyclerView recycler;

    private ImageListAdapter adapter;

    private List<ImageItem> items;

    private TextView confirmText;

    public static void launch(Context context) {
        Intent intent = new Intent(context, QyDelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("企业资质");
        setShowBack(true);
        setRightVisible(true);
        // The adapter must exist here because initView hands it to the RecyclerView; if it were
        // created later, a null adapter would be bound.
        items = new ArrayList<>();
        adapter = new ImageListAdapter(items);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A fresh list is built rather than appending to items, so a repeated loadData replaces
        // the single section instead of duplicating it.
        List<ImageItem> loadedItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.title = "企业资质";
            List<Integer> imageList1 = new ArrayList<>();
            imageList1.add(R.drawable.a_zz_1);
            imageList1.add(R.drawable.a_zz_2);
            imageList1.add(R.drawable.a_zz_3);
            imageList1.add(R.drawable.a_zz_4);
            imageList1.add(R.drawable.a_zz_5);
            imageList1.add(R.drawable.a_zz_6);
            imageList1.add(R.drawable.a_zz_7);
            imageList1.add(R.drawable.a_zz_8);
            imageList1.add(R.drawable.a_zz_9);
            imageList1.add(R.drawable.a_zz_10);
            imageList1.add(R.drawable.a_zz_11);
            imageList1.add(R.drawable.a_zz_12);
            imageList1.add(R.drawable.a_zz_13);
            imageList1.add(R.drawable.a_zz_14);
            imageList1.add(R.drawable.a_zz_15);
            imageList1.add(R.drawable.a_zz_16);
            imageList1.add(R.drawable.a_zz_17);
            imageList1.add(R.drawable.a_zz_18);
            // The title and all 18 image ids go into one ImageItem, so the adapter receives a list
            // with exactly one section.
            imageItem.icons = imageList1;
            loadedItems.add(imageItem);
       // The field is reassigned to the same list that goes to setData, which keeps items and the
       // adapter's data in step.
       items = loadedItems;
        adapter.setData(loadedItems);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // confirmText is assigned in initView, so this listener depends on initView having run
        // first.
        confirmText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
              ShareHelper.openDocument(QyDelActivity.this,"https://image.pharmacy.example/app/20250612new.pdf");
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        confirmText = findViewById(R.id.qy_del_ok);
        recycler = findViewById(R.id.qy_del_re);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qy_img_del;
    }

}
