/*
 * create packs the PostDiy into the fragment's arguments, and DiyPage reads it back in
 * onCreateView, so the zone survives the fragment being recreated. The page's view is a
 * BaseLitsViewGroup whose loadPage asks MallApiRequests for one page of the district's goods and
 * hands the result back. The first page loads as soon as the view is built.
 */
package diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.PostDiy;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.main.page_home.home.more.GoodsListAdapter;
import com.renratia.ygw.tools.item.GoodsItemActions;

import java.util.ArrayList;

import api.request.MallApiRequests;
import callback.ApiCallback;
import model.PageData;

/** Makes the page of a home top tab that shows a DIY zone: the paged goods of its special district. */
public class DiyProvider {

    public static Fragment create(PostDiy postDiy) {
        Bundle args = new Bundle();
        args.putSerializable("postDiy", postDiy);
        DiyPage page = new DiyPage();
        page.setArguments(args);
        return page;
    }

    /**
     * Static and public, with the implicit no-argument constructor that the fragment manager needs
     * to recreate it; its state comes only from the arguments.
     */
    public static class DiyPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PostDiy postDiy = (PostDiy) requireArguments().getSerializable("postDiy");
            BaseLitsViewGroup list = new BaseLitsViewGroup(requireContext()) {
                @Override
                protected BaseQuickAdapter createAdapter() {
                    return new GoodsListAdapter(new ArrayList<>());
                }

                @Override
                protected void loadPage(int page) {
                    MallApiRequests.specialDistrictList(page, postDiy).submit(new ApiCallback<ResponseData<PageData<Goods>>>() {
                        @Override
                        public void onSuccess(ResponseData<PageData<Goods>> response) {
                            // Only code 200 hands over data: the page's list, its number and the
                            // total number of pages. Any other code, like a failed call, only
                            // calls stopLoading.
                            if (response.getCode() == 200) {
                                setPageData(response.getContent().list, response.getContent().pageNumber, response.getContent().totalPage);
                            } else {
                                stopLoading();
                            }
                        }

                        @Override
                        public void onError(ERR err) {
                            stopLoading();
                        }
                    });
                }
            };
            // Taps on a row's child views go to GoodsItemActions along with the adapter and the
            // position.
            list.getAdapter().setOnItemChildClickListener((adapter, view, position) ->
                    GoodsItemActions.onItemClick(getContext(), adapter, view, position));
            list.refresh();
            return list;
        }
    }
}
