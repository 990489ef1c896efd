/*
 * Feeds a ViewPager from two lists supplied by the caller: fragments by index and titles at the
 * same index. A null fragment list counts as zero pages, and a null title list gives null titles.
 */
package com.Evtezo.uav.pilot.imgclassify;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ImgPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public ImgPagerAdapter(FragmentManager fm, List<Fragment> fragmentList,List<String> titles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList == null? null:mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null?0:mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles==null? null:mTitles.get(position);
    }
}
