/*
 * Serves the user center's tab fragments to its ViewPager by index. The count comes from
 * tabTitles, so tabFragments must have at least as many entries as tabTitles.
 */
package com.velralio.jinba.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter
{

    final UserCenterFragment userCenter;

    TabPagerAdapter(UserCenterFragment userCenter, android.support.v4.app.FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.userCenter = userCenter;
    }

    @Override
    public Fragment getItem(int position)
    {
        return userCenter.tabFragments[position];
    }

    @Override
    public int getCount()
    {
        return userCenter.tabTitles.length;
    }

}
