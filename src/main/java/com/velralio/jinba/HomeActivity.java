/*
 * Main screen with four tabs: hot articles, menu, activities and user center. Each tab shows its
 * own fragment in the rl_fragment_manager container. The hot fragment is shown first through a
 * replace. Later switches hide the current fragment and either add the target or show it again, so
 * each fragment keeps its views between visits. selectTab keeps the tab highlight and colors in
 * step with the fragment that is shown. As a RollCallback, the screen slides the tab bar out or in
 * with animations that are loaded once. On creation it checks the network, builds the tabs and
 * requests a version check. The back key is always handed to LikeStatusUtil.handleExit.
 */
package com.velralio.jinba;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.jinba.base.BaseFragmentActivity;
import com.velralio.jinba.callback.RollCallback;
import com.velralio.jinba.fragment.ArticleListFragment;
import com.velralio.jinba.fragment.MenuFragment;
import com.velralio.jinba.fragment.ProjectFragment;
import com.velralio.jinba.fragment.UserCenterFragment;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.MainApplication;
import com.velralio.jinba.utils.UrlConfig;

public class HomeActivity extends BaseFragmentActivity implements RollCallback {

	private RelativeLayout tabLayout;

	private MenuFragment menuFragment;
	private ArticleListFragment hotFragment;
	private UserCenterFragment userCenterFragment;
	private ProjectFragment activityFragment;
	private FragmentManager fragmentManager;
	private Fragment currentFragment;

	private TextView hotTab;
	private TextView menuTab;
	private TextView activityTab;
	private TextView userCenterTab;
	private Animation exitAnim;
	private Animation enterAnim;

	/**
	 * tabIndex: 1 hot, 2 menu, 3 activity, 4 user center. Any other
	 * value deselects all tabs.
	 */
	private void selectTab(int tabIndex) {
		hotTab.setSelected(1 == tabIndex);
		menuTab.setSelected(2 == tabIndex);
		activityTab.setSelected(3 == tabIndex);
		userCenterTab.setSelected(4 == tabIndex);
		// The selected tab's text is pink and the others use color_c2, so exactly one tab is
		// highlighted for an index from 1 to 4.
		hotTab.setTextColor(getResources().getColor(
				1 == tabIndex ? R.color.pink
						: R.color.color_c2));
		menuTab.setTextColor(getResources().getColor(
				2 == tabIndex ? R.color.pink
						: R.color.color_c2));
		activityTab.setTextColor(getResources().getColor(
				3 == tabIndex ? R.color.pink
						: R.color.color_c2));
		userCenterTab.setTextColor(getResources().getColor(
				4 == tabIndex ? R.color.pink
						: R.color.color_c2));
	}
	
	/**
	 * replace removes whatever is in the container before adding. Recording currentFragment
	 * matters because switchFragment later hides it.
	 */
	private void addFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.rl_fragment_manager, fragment);
		transaction.commit();
		currentFragment = fragment;
	}
	
	private void initViews() {
		findViewById(R.id.rl_hot).setOnClickListener(this);
		findViewById(R.id.rl_menu).setOnClickListener(this);
		findViewById(R.id.rl_activity).setOnClickListener(this);
		findViewById(R.id.rl_user_center).setOnClickListener(this);
		hotTab = (TextView) findViewById(R.id.tv_hot);
		menuTab = (TextView) findViewById(R.id.tv_menu);
		activityTab = (TextView) findViewById(R.id.tv_activity);
		userCenterTab = (TextView) findViewById(R.id.tv_user_center);
		tabLayout = (RelativeLayout) findViewById(R.id.rl_tab);

		exitAnim = AnimationUtils.loadAnimation(this, R.anim.tab_exit);
		enterAnim = AnimationUtils.loadAnimation(this, R.anim.tab_enter);

		menuFragment = new MenuFragment();
		hotFragment = new ArticleListFragment();
		userCenterFragment = new UserCenterFragment();
		activityFragment = new ProjectFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.rl_fragment_manager, menuFragment);
		fragmentManager.beginTransaction().add(R.id.rl_fragment_manager, hotFragment);
		fragmentManager.beginTransaction().add(R.id.rl_fragment_manager, userCenterFragment);
		fragmentManager.beginTransaction().add(R.id.rl_fragment_manager, activityFragment);
		// The hot fragment is shown first, and tab 1 is selected to match it.
		addFragment(hotFragment);
		selectTab(1);
	}

	private void checkUpdate() {
		// Example: checkVersionUrl + "?current_version=" + the app version + "&plat_form=ANDROID".
		// The response is handled by UpgradeCheckCallback.
		String url = UrlConfig.checkVersionUrl + "?current_version="
				+ LikeStatusUtil.getAppVersion(this) + "&plat_form=" + "ANDROID";
		ApiClient.request(this, url, null, null, new UpgradeCheckCallback(this));
	}

	public void switchFragment(Fragment to) {
		// Selecting the tab already shown does nothing.
		if (currentFragment != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment's first visit adds it. Later visits only show the existing instance, so
			// its state is kept.
			if (!to.isAdded()) {
				transaction.hide(currentFragment)
						.add(R.id.rl_fragment_manager, to).commit();
			} else {
				transaction.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}

	boolean needUpgrade = false;

	@Override
	public void onRoll(boolean hide) {
		if (hide) {
			tabLayout.startAnimation(exitAnim);
		} else {
			tabLayout.startAnimation(enterAnim);
		}
	}

	@Override
	public void onClickEvent(View view) {
		// Ids other than the four tabs are ignored.
		switch (view.getId()) {
		case R.id.rl_hot:
			selectTab(1);
			switchFragment(hotFragment);
			break;
		case R.id.rl_menu:
			selectTab(2);
			switchFragment(menuFragment);
			break;
		case R.id.rl_activity:
			selectTab(3);
			switchFragment(activityFragment);
			break;
		case R.id.rl_user_center:
			selectTab(4);
			switchFragment(userCenterFragment);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		MainApplication.getInstance().addActivity(this);
		// The network check runs before the views are built and the version check is sent.
		LikeStatusUtil.checkNetwork(this);
		initViews();
		checkUpdate();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, and LikeStatusUtil.handleExit decides what happens
		// next.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			LikeStatusUtil.handleExit(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
