package com.renratia.ygw.tools;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器
 * 用于为ViewPager提供Fragment适配，支持标签页切换功能
 * 管理多个Fragment及其标题的展示
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    // 存储所有Fragment的列表
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // 存储所有标签页标题的数组
    private String[] titles;

    /**
     * 构造函数
     * @param fm Fragment管理器
     * @param fragments Fragment列表
     * @param titles 标签页标题数组
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,String[] titles) {
        // The caller's list is stored by reference, so later changes to it change the page count
        // getCount() reports.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * 获取Fragment总数
     * @return Fragment的数量
     */

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取指定位置的页面标题
     * @param position Fragment的位置索引
     * @return 对应位置的标题文本
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this index throws for the
        // extra pages.
        return titles[position];
    }

    /**
     * 获取指定位置的Fragment
     * @param position Fragment的位置索引
     * @return 对应位置的Fragment实例
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    /**
     * 获取项目位置
     * 始终返回POSITION_NONE（-2），强制ViewPager在数据变化时重新创建所有页面
     * @param object 页面对象
     * @return POSITION_NONE常量值
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    /**
     * 销毁指定位置的项目
     * 空实现，不销毁页面
     * @param container ViewGroup容器
     * @param position 位置索引
     * @param object 页面对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
