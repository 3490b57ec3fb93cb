/*
 * Shows five order lists as swipeable pages under fixed tabs, each page an AllOrderGoodsFragment
 * built with its tab index. Tab titles and fragments share indices 0 to 4, and an optional "type"
 * extra picks the starting tab.
 */
package com.torrezo.application.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torrezo.application.R;
import com.torrezo.application.ui.fragment.AllOrderGoodsFragment;

import unnamed.BaseActivity;

public class MyOrderActivity extends BaseActivity
{

    private TabLayout tabLayout = null;

    private ViewPager viewPager;

    /**
     * Both arrays have five slots, filled in initView index for index with the tabs.
     */
    private Fragment[] fragments = new Fragment[5];

    private String[] titles = new String[5];

    @Override
    protected void initTitle()
    {
        titleView.setText(R.string.my_order);
    }

    /**
     * Serves the pre-built fragments and titles by position; the page count follows the fragments
     * array length.
     */
    final class OrderPagerAdapter extends FragmentPagerAdapter
    {

        public OrderPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments[position];
        }

        @Override
        public int getCount()
        {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }
    }

    @Override
    protected void initView()
    {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        titles[0] = "全部";
        titles[1] = "待付款";
        titles[2] = "待发货";
        titles[3] = "已发货";
        titles[4] = "已完成";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fragment i is created with argument i, matching title i.
        fragments[0] = AllOrderGoodsFragment.newInstance(0);
        fragments[1] = AllOrderGoodsFragment.newInstance(1);
        fragments[2] = AllOrderGoodsFragment.newInstance(2);
        fragments[3] = AllOrderGoodsFragment.newInstance(3);
        fragments[4] = AllOrderGoodsFragment.newInstance(4);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        // A limit of 5 covers the four other pages, so none of them is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // A bundle without "type" falls back to "all", which selects tab 1, not tab 0; "order"
            // selects tab 0, and an unknown value leaves the pager on its first page.
            String type = bundle.getString("type", "all");
            if (type.equals("all"))
            {
                tabLayout.getTabAt(1).select();
            }
            else if (type.equals("send"))
            {
                tabLayout.getTabAt(2).select();
            }
            else if (type.equals("good"))
            {
                tabLayout.getTabAt(3).select();
            }
            else if (type.equals("complete"))
            {
                tabLayout.getTabAt(4).select();
            }
            else if (type.equals("order"))
            {
                tabLayout.getTabAt(0).select();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_myorder;
    }
}
