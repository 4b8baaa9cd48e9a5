/*
 * Implemented by whoever passes a listener to SimpleViewPagerIndicator.setTitles.
 */
package com.velralio.jinba.widgets;

import java.util.List;

/**
 * Told which title of a SimpleViewPagerIndicator was tapped, with the list of its title views.
 */
public interface TabListener {
	void onTabSelected(int position, List tabViews);
}
