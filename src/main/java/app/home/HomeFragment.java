/*
 * Builds the home screen: a sliding tab strip over a ViewPager whose first page is a
 * HomeNewFragment, with a top bar, a switchable web venue, a check view and loading and empty
 * views. loadData shows the loading view and starts the home-data and style requests. The
 * home-data callback builds the tabs once from the server's top menu, then on every load hands the
 * response to the recommend page, the bottom bar and the top view. Each time the page is shown, it
 * fetches the recharge switch, which drives checkView and htmlView, runs the password check popup,
 * fetches the unread count and reloads the recommend page's goods. tabTitles, tabFragments and
 * recommendFragment are created in initData and are read by the home-data callback.
 */
package app.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.bean.base.PostDiy;
import com.renratia.ygw.bean.home_bean.HomeColorBean;
import com.renratia.ygw.bean.home_bean.HomeSwitchBean;
import com.renratia.ygw.bean.home_bean.JudgePass;
import com.renratia.ygw.bean.home_bean.NewHomeItem;
import com.renratia.ygw.main.page_afront.ForgetActivity;
import com.renratia.ygw.main.page_home.home.more.MoreFragment;
import com.renratia.ygw.main.page_home.home.view.BottomBar;
import com.renratia.ygw.main.page_home.home.view.HomeBaseTopView;
import com.renratia.ygw.main.page_home.home.view.HomeCheckView;
import com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view.MinyCheckView;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.TabPagerAdapter;
import com.renratia.ygw.web.CommonHtmlView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.api.MallDataManager;
import callback.ResultCallback;
import diy.DiyProvider;
import event.LoginEvent;
import com.lzy.okgo.model.Response;
import log.LogUtil;
import menu.BottomMenuData;
import model.ApiResult;

public class HomeFragment extends BaseFragment {

    private HomeBaseTopView topView;//顶部导航自定义view

    private RelativeLayout bgLayout;

    /**
     * loadingView is shown while home data is requested; nodataView is shown after a failed
     * home-data request, and tapping it retries.
     */
    private View loadingView, nodataView;

    private SlidingTabLayout tabLayout;
    /**
     * Parallel lists: index i of tabFragments and of tabTitles describe the same page. Both start
     * empty in initData, and an empty tabTitles marks tabs that are not built yet.
     */
    private ArrayList<Fragment> tabFragments;
    private ArrayList<String> tabTitles;
    private TabPagerAdapter tabAdapter;
    /**
     * Switches between the tab strip and htmlView; its view states 100 and 101 are handled in
     * initListener.
     */
    private HomeCheckView checkView;
    private CommonHtmlView htmlView;
    private BottomBar bottomBar;
    /**
     * bottomBar and bottomMenuData come from the host through their setters; the bottom bar is
     * only updated when it has been set.
     */
    private BottomMenuData bottomMenuData;
    /**
     * Created on the first positive password check and reused after that, so its message is the
     * one from that first response.
     */
    private XXPopup judgePopup;
    private ImageView topImage; //顶部的背景图
    private MinyCheckView minyCheckView;


    /**
     * Reduces the lists to the recommend page alone, so that server-defined tabs can be appended
     * after it: any title other than "推荐" and any page that is not a HomeNewFragment is dropped.
     * For example, titles ["推荐","A"] become ["推荐"]. loadHomeData calls it only while tabTitles is
     * empty, so there the else branch seeds the "推荐" title.
     */
    private void filterTabs() {
        if (!CollectionUtils.isEmpty(tabTitles)) {
            Iterator<String> iterator = tabTitles.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().equals("推荐")) {
                    iterator.remove();
                }
            }
        } else {
            tabTitles.add("推荐");
        }

        if (!CollectionUtils.isEmpty(tabFragments)) {
            Iterator<Fragment> iterator = tabFragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof HomeNewFragment) {
                    LogUtil.log("首页");
                } else {
                    iterator.remove();
                }
            }
        } else {
            // recommendFragment, the 推荐 page, is added as the first page.
            tabFragments.add(recommendFragment);
        }
    }


    /**
     * Arguments are an empty Bundle; all state is set up later in initData.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always the first tab. It is created in initData and bound back to this fragment so its pull
     * to refresh calls loadHomeData.
     */
    private HomeNewFragment recommendFragment;

    private ViewPager viewPager;
    /**
     * Set after the first successful switch response, so checkView's mode is taken from that
     * response only; later responses update just the enabled state and title.
     */
    private boolean switchInitialized;



    /**
     * A switch value of 1 turns the venue on: htmlView loads appMainVenueUrl and checkView is
     * enabled; any other value disables it. The mode is 1 when on and 2 otherwise. On error
     * checkView is disabled and set to mode 2 whether or not switchInitialized is set.
     */
    public void loadRechargeSwitch() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        ApiClient.getWithParams(params,
                "https://shop.example/api/common/rechargeSwitch",
                new ResultCallback<ApiResult<HomeSwitchBean>>(getContext()) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Response<ApiResult<HomeSwitchBean>> response) {
                        if (response.body().content.appMainVenueSwitch == 1) {
                            htmlView.loadUrl(response.body().content.appMainVenueUrl);
                        }

                        checkView.setEnabledState(response.body().content.appMainVenueSwitch == 1);
                        checkView.setTitle(response.body().content.appMainVenueTitle);

                        if (!switchInitialized) {
                            checkView.setMode(response.body().content.appMainVenueSwitch == 1 ? 1 : 2);
                            switchInitialized = true;
                        }
                    }

                    @Override
                    public void onError(Response<ApiResult<HomeSwitchBean>> response) {
                        checkView.setEnabledState(false);
                        checkView.setMode(2);
                    }
                });
    }
    /**
     * Picks style entries by position, "backgrandup" for the header background and "font" for tab
     * text; if a position repeats, the last entry wins. An empty or null list leaves the current
     * colors in place, and errors are ignored.
     */
    public void loadStyleInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");

        ApiClient.getWithParams(params, "https://shop.example/api/promotion/ad/intact/style_info",
                new ResultCallback<ApiResult<List<HomeColorBean>>>(getContext()) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Response<ApiResult<List<HomeColorBean>>> response) {
                        if (!CollectionUtils.isEmpty(response.body().content)) {
                            HomeColorBean up = null;
                            HomeColorBean font = null;
                            HomeColorBean down = null;
                            List<HomeColorBean> homeColorBeans = response.body().content;
                            for (int i = 0; i < homeColorBeans.size(); i++) {
                                if (homeColorBeans.get(i).position.equals("backgrandup")) {
                                    up = homeColorBeans.get(i);
                                }
                                if (homeColorBeans.get(i).position.equals("font")) {
                                    font = homeColorBeans.get(i);
                                }
                                if (homeColorBeans.get(i).position.equals("backgranddown")) {
                                    down = homeColorBeans.get(i);
                                }
                            }
                            applyTabColors(up, font);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResult<List<HomeColorBean>>> response) {

                    }
                });
    }
    /**
     * page_name 0 asks for the main home page. onFinish stops the recommend page's refresh
     * indicators whether the request succeeded or failed.
     */
    public void loadHomeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", 0);
        params.put("client_type", "1");
        ApiClient.getWithParams(params, "https://shop.example/api/promotion/ad/index", new ResultCallback<ApiResult<NewHomeItem>>(getContext()) {

            @Override
            public void onFinish() {
                if (recommendFragment != null)
                    recommendFragment.finishRefresh();
            }

            @Override
            public void onSuccess(Response<ApiResult<NewHomeItem>> response) {

                final NewHomeItem newHomeItem = response.body().content;
                // Without recommendFragment nothing is applied and the loading view stays as it is.
                if (recommendFragment == null) {
                    return;
                }

                // The work is posted to the pager's message queue with no delay, so it runs on the
                // main thread after this callback returns. Any exception inside is only logged; if
                // it happens before the last two lines, the loading view stays visible.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Tabs are built only once, while tabTitles is still empty. Later
                            // loads only refresh recommendFragment, the bottom bar and the top apps.
                            if (CollectionUtils.isEmpty(tabTitles)) {
                                filterTabs();

                                // Each top menu entry adds a title and a page: types 0 and 1 get a
                                // MoreFragment for that entry, and every other type gets a page
                                // from DiyProvider keyed by SPECIAL_DISTRICT_ID. For example,
                                // entries {A, type 1} and {B, type 3} give titles ["推荐","A","B"]
                                // and pages [recommend, MoreFragment, custom page].
                                if (!CollectionUtils.isEmpty(newHomeItem.app_top_menu)) {
                                    for (int i = 0; i < newHomeItem.app_top_menu.size(); i++) {
                                        tabTitles.add(newHomeItem.app_top_menu.get(i).NAME);

                                        int type = newHomeItem.app_top_menu.get(i).TYPE;
                                        if (type == 0 || type == 1) {
                                            tabFragments.add(MoreFragment.newInstance(newHomeItem.app_top_menu.get(i)));
                                        } else {
                                            PostDiy postDiy = new PostDiy();
                                            postDiy.specialDistrictId = newHomeItem.app_top_menu.get(i).SPECIAL_DISTRICT_ID;
                                            tabFragments.add(DiyProvider.create(postDiy));
                                        }

                                    }
                                }

                                // The titles array keeps the same order as tabFragments. The child
                                // fragment manager is used because the pages are nested inside
                                // this fragment.
                                tabAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles.toArray(new String[0]));

                                viewPager.setAdapter(tabAdapter);
                                tabLayout.setViewPager(viewPager);
                                // The limit equals the tab count, so every page stays loaded while
                                // the user switches tabs; with 3 tabs the limit is 3.
                                viewPager.setOffscreenPageLimit(tabTitles.size());
                            }

                            recommendFragment.setHomeItem(newHomeItem);

                            if (bottomBar != null && !CollectionUtils.isEmpty(newHomeItem.appBottomMenu)) {
                                // Only the first bottom menu entry in the response is used.
                                bottomBar.setData(bottomMenuData, newHomeItem.appBottomMenu.get(0), false);
                            }

                            topView.setTopApps(newHomeItem.indexTopApp, newHomeItem.indexTopAppRight);

                            nodataView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            LogUtil.log(e);
                        }
                    }
                }, 0);
            }

            @Override
            public void onError(Response<ApiResult<NewHomeItem>> response) {
                // The empty view replaces the loading view; tapping it retries through the
                // listener in initListener.
                nodataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * When is_tag is 1, a popup shows the server's message with a button that opens
     * ForgetActivity. The isShowing check keeps repeated checks from stacking popups. A tap
     * outside closes it, but the back key does not. Errors and other tag values do nothing.
     */
    public void checkJudgePass() {
        ApiClient.get("https://shop.example/api/promotion/ad/intact/judge_pass",
                new ResultCallback<ApiResult<JudgePass>>(getContext()) {
                    @Override
                    public void onSuccess(Response<ApiResult<JudgePass>> response) {
                        try {
                            JudgePass judgePass = response.body().content;
                            if (judgePass.is_tag == 1) {

                                if (judgePopup == null) {
                                    judgePopup = new XXPopup(
                                            getContext(),
                                            judgePass.msg,
                                            "立即修改",
                                            new SafeClickListener() {
                                                @Override
                                                protected void onSafeClick(View v) {
                                                    ForgetActivity.start(getContext());
                                                }
                                            });
                                    judgePopup.setOutsideDismiss(true);
                                    judgePopup.setBackDismiss(false);
                                }

                                if (!judgePopup.isShowing()) {
                                    judgePopup.showPopup();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.log(e);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResult<JudgePass>> response) {
                    }
                });
    }

    public void setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setBottomMenuData(BottomMenuData bottomMenuData) {
        this.bottomMenuData = bottomMenuData;
    }

    /**
     * Event code 32 reloads the home data, the style colors and the user info in minyCheckView.
     */
    @Override
    public void onEventBusCome(LoginEvent event) {
        super.onEventBusCome(event);
        if (event.code == 32) {
            loadHomeData();
            loadStyleInfo();
            minyCheckView.loadUserInfo();
        }
    }

    /**
     * topView is started and stopped with the fragment's visibility; the null checks cover calls
     * before initViews has found it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (topView != null) {
            topView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (topView != null) {
            topView.stop();
        }
    }

    /**
     * The lists and the recommend page exist before any request returns, so the home-data callback
     * can fill them.
     */
    @Override
    protected void initData(View contentView) {
        super.initData(contentView);

        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();

        recommendFragment = new HomeNewFragment();
        recommendFragment.bind(this);

    }

    /**
     * The loading view is shown before the requests start, and the home-data callback hides it.
     * The recharge switch is not loaded here but in onPageShown.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadingView.setVisibility(View.VISIBLE);
        loadHomeData();
        loadStyleInfo();

    }

    /**
     * Runs each time the page comes into view, so the status bar, the switch, the password check,
     * the unread count and the recommend goods are all refreshed on every return.
     */
    @Override
    protected void onPageShown() {
        super.onPageShown();
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
        AppUtils.showDialogIfLoggedIn(getContext());

        loadRechargeSwitch();
        checkJudgePass();
        MallDataManager.getInstance().fetchUnreadCount();
        if (recommendFragment != null) {
            recommendFragment.reload();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // A retry shows the loading view and repeats only the home-data request, not the style
        // request.
        nodataView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                loadHomeData();
            }
        });
        checkView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(final int viewState, Object... params) {
                // State 100 hides the tabs and lets the web view swipe, and state 101 restores the
                // tabs and turns swiping off. Other states are ignored.
                switch (viewState) {
                    case 100:
                        tabLayout.setVisibility(View.GONE);
                        htmlView.setSwipeEnabled(true);
                        break;
                    case 101:
                        tabLayout.setVisibility(View.VISIBLE);
                        htmlView.setSwipeEnabled(false);
                        break;


                }
            }

        });
    }

    @Override
    protected boolean isImmersive() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        bgLayout = findView(R.id.new_home_bg);
        topImage = findView(R.id.new_home_topimg);
        minyCheckView = findView(R.id.miny_check_view);
        tabLayout = findView(R.id.simple_sliding_tab);
        checkView = findView(R.id.home_check_view);
        htmlView = findView(R.id.comm_html_view);
        topView = findView(R.id.home_baset_view);
        loadingView = findView(R.id.home_loading);
        nodataView = findView(R.id.home_nodata);
        viewPager = findView(R.id.pager);
    }


    /**
     * Posted to tabLayout so the changes run on the main thread, after any pending layout. Colors
     * are parsed by Color.parseColor, which takes strings such as "#FF0000" or "#80FF0000". The
     * header image is loaded whether or not a color is given. The font color is used for the
     * selected text, the unselected text and the indicator alike.
     */
    public void applyTabColors(HomeColorBean homeUpColorBean, HomeColorBean homeFontBean) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (homeUpColorBean != null) {
                    if (!TextUtils.isEmpty(homeUpColorBean.color)) {
                        bgLayout.setBackgroundColor(Color.parseColor(homeUpColorBean.color));
                    }
                    ImageLoader.loadImageClearOnEmpty(topImage, homeUpColorBean.img);
                }

                if (homeFontBean != null) {
                    if (!TextUtils.isEmpty(homeFontBean.color)) {
                        tabLayout.setTextSelectColor(Color.parseColor(homeFontBean.color));
                        tabLayout.setTextUnselectColor(Color.parseColor(homeFontBean.color));

                        tabLayout.setIndicatorColor(Color.parseColor(homeFontBean.color));
                    }
                }


            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the tab strip, the pager, the web view, the check views and the
        // loading and empty views.
        return R.layout.frgament_new_xbase;
    }
}
