/*
 * Keeps the user center's tab indicator and selected tab in step with the ViewPager. Scrolling
 * drives the indicator by position and offset, and the settled page is stored in the static
 * selectedTab.
 */
package com.velralio.jinba.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    final UserCenterFragment userCenter;

    TabPageChangeListener(UserCenterFragment userCenterFragment)
    {
        super();
        this.userCenter = userCenterFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
        userCenter.tabIndicator.scroll(position, offset);
    }

    @Override
    public void onPageSelected(int position) {
        UserCenterFragment.selectedTab = position;
    }

}
