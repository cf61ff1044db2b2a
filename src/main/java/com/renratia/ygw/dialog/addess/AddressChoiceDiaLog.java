/*
 * Walks down three levels of regions in one popup list. Each pick stores the region's name and id
 * for the current level, raises the level and reloads the list with the regions under the pick,
 * until the third pick ends the walk. level is the shared state: the click handler writes names
 * and ids at that index, and the adapter reads it to choose which start id to colour. Each level's
 * list comes from one region request carrying the parent id, starting from 0.
 */
package com.renratia.ygw.dialog.addess;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.address_bean.RegionBean;
import com.renratia.ygw.tools.ErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import callback.ResultCallback;
import model.ApiResult;

/**
 * Picks a province, then one of its cities, then one of its districts, from the mall's region
 * list; the regions given to the constructor show in red. Picking the district closes the popup
 * and reports onViewChange(100, province, city, district names, then their Integer ids).
 */
public class AddressChoiceDiaLog extends BaseXPopup {
    /**
     * Picked name per level: index 0 is the province, 1 the city and 2 the district.
     */
    private final String[] names = new String[3];
    /**
     * Picked id per level, boxed, so the listener receives Integer values.
     */
    private final Integer[] ids = new Integer[3];
    /**
     * The starting province, city and district ids, taken in that order from the constructor's
     * arguments.
     */
    private int[] startIds;
    /**
     * Index into names, ids and startIds for the level now shown; it only ever rises, from 0 to 2.
     */
    private int level;
    private TextView titleText;
    private RegionAdapter adapter;

    public AddressChoiceDiaLog(Activity activity, int provinceId, int cityId, int districtId) {
        super(activity, 1, provinceId, cityId, districtId);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // Copies the first three args into startIds by unboxing; a null there throws a
        // NullPointerException, and a non-Integer throws a ClassCastException.
        startIds = new int[]{(Integer) args[0], (Integer) args[1], (Integer) args[2]};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_address_choice;
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = findView(R.id.address_choice_title);
        titleText.setText("请选择地区");
        RecyclerView recyclerView = findView(R.id.address_choice_re);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before initListener sets its click listener and before the first
        // request's answer arrives.
        adapter = new RegionAdapter();
        recyclerView.setAdapter(adapter);
        loadRegions(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Reads the row from the adapter's current data, which is the list of the level
                // being picked.
                RegionBean region = adapter.getData().get(position);
                names[level] = region.name;
                ids[level] = region.id;
                // The third pick, the district, ends the walk without another request.
                if (level == 2) {
                    // The popup closes before the listener runs, so the listener sees it already
                    // closed.
                    closePop();
                    getListener().onViewChange(100, names[0], names[1], names[2], ids[0], ids[1], ids[2]);
                    return;
                }
                // Shows the path picked so far: picking A and then B shows "A" and then "A B".
                titleText.setText(level == 0 ? names[0] : names[0] + " " + names[1]);
                // level rises before the request, so when the answer arrives convert compares the
                // rows with the next level's start id.
                level++;
                // The picked region's id becomes the parent of the next list.
                loadRegions(region.id);
            }
        });
    }

    /**
     * Shows the regions under parentId (0 gives the provinces).
     */
    private void loadRegions(int parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_id", parentId);
        ApiClient.getWithParams(map, "https://mall.shop.example/api/common/getRegion", new ResultCallback<ApiResult<List<RegionBean>>>(context) {
            @Override
            public void onSuccess(Response<ApiResult<List<RegionBean>>> response) {
                // Replaces the whole list with the answer's content, so the previous level's rows
                // go at once.
                adapter.setNewData(response.body().content);
            }

            @Override
            public void onError(Response<ApiResult<List<RegionBean>>> response) {
                // Shows the exception's message; the list is left as it was.
                ErrorHandler.showError(response.getException().getMessage());
            }
        });
    }

    /**
     * The regions of the level being picked.
     */
    private class RegionAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {

        /**
         * Starts with an empty list; the rows come from loadRegions.
         */
        RegionAdapter() {
            super(R.layout.item_address_choice, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionBean item) {
            helper.setText(R.id.address_choice_name, item.name);
            // Colours a row red when its id equals the current level's start id; for example, with
            // startIds {1, 2, 3}, only the city with id 2 is red while cities are listed.
            helper.setTextColor(R.id.address_choice_name, Color.parseColor(item.id == startIds[level] ? "#E62129" : "#222222"));
        }
    }
}
