package com.velralio.jinba.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;

/**
 * Pages are taken from tabFragments by index, and the page count comes from tabTitles. Both arrays
 * must therefore have the same length.
 */
class TabPagerAdapter extends ag
{

    final UserCenterFragment userCenter;

    TabPagerAdapter(UserCenterFragment userCenter2, android.support.v4.app.w fragmentManager)
    {
        super(fragmentManager);
        this.userCenter = userCenter2;
    }

    @Override
    public Fragment a(int position)
    {
        return userCenter.tabFragments[position];
    }

    @Override
    public int b()
    {
        return userCenter.tabTitles.length;
    }

}
