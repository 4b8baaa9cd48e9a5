/*
 * Shows the user's profile header and two tabs, collections and joins, in a ViewPager.
 * onActivityCreated looks up the views, then setupTabs fills the header from UserPrefs and builds
 * the tabs and pager. Tapping the avatar while logged out starts LoginActivity for a result, and
 * onActivityResult refreshes the header and both tabs when data comes back. The logout button
 * opens a confirmation dialog whose choice goes to a LogoutListener. The current tab index is kept
 * in the static selectedTab, written by both tab taps and page changes.
 */
package com.velralio.jinba.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.jinba.LoginActivity;
import com.velralio.jinba.R;
import com.velralio.jinba.base.BaseFragment;
import com.velralio.jinba.widgets.CircleImageView;
import com.velralio.jinba.widgets.SimpleViewPagerIndicator;
import com.velralio.jinba.widgets.TabListener;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.DialogUtils;
import com.velralio.jinba.utils.ToastUtils;
import com.velralio.jinba.utils.UserPrefs;

import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, TabListener
{

    private CollectionFragment collectFragment;
    private JoinFragment joinFragment;
    /**
     * These hold the head image url and nickname read back after a login result, and stay null
     * until then.
     */
    private String avatarUrl = null;
    private String userName = null;
    private View rootView;
    TextView loginView;
    TextView logoutView;
    TextView nameView;
    CircleImageView avatarView;
    SimpleViewPagerIndicator tabIndicator;
    /**
     * TabPagerAdapter reads tabFragments by index and takes its page count from tabTitles, so both
     * arrays are built together in setupTabs with the same length of two.
     */
    BaseFragment[] tabFragments;
    String[] tabTitles;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Because it is static, the value is shared by every instance and outlives the fragment.
     * setupTabs resets it to 0.
     */
    public static int selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The same view is reused across recreation and detached from any earlier parent, since a
        // view can be attached to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_usercenter, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data is treated as a finished login; requestCode and resultCode are
        // not checked. The nickname and avatar are read back from UserPrefs, not from the intent.
        if (data != null) {
            avatarUrl = UserPrefs.getUserHeadImgUrl(getActivity());
            userName = UserPrefs.getUserNickname(getActivity());
            loginView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
            loadTabs();
            // An empty avatar url or nickname leaves the image or text already shown unchanged.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ApiClient.getInstance(getActivity()).displayImage(avatarUrl,avatarView, 0, 0);
            }

            if (!TextUtils.isEmpty(userName)) {
                nameView.setText(userName);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupTabs();
    }

    private void initViews()
    {
        // The avatar view serves both as the login entry point and as the place where the head
        // image is shown.
        rootView.findViewById(R.id.iv_photo).setOnClickListener(this);
        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_photo);
        loginView = (TextView) rootView.findViewById(R.id.tv_login);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        logoutView = (TextView) rootView.findViewById(R.id.tv_close);
        logoutView.setOnClickListener(this);

        // The logout button is visible only while a user token is stored.
        if (TextUtils.isEmpty(UserPrefs.getUserToken(getActivity()))) {
            logoutView.setVisibility(View.GONE);
        } else {
            logoutView.setVisibility(View.VISIBLE);
        }

        tabIndicator = (SimpleViewPagerIndicator) rootView.findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void setupTabs()
    {
        // The placeholder photo is set first, so a logged-out user still sees a picture. When a
        // token exists, displayImage then loads the stored head image over it.
        avatarView.setImageResource(R.drawable.user_center_photo);
        if (!TextUtils.isEmpty(UserPrefs.getUserToken(getActivity()))) {
            loginView.setVisibility(View.GONE);
            nameView.setText(UserPrefs.getUserNickname(getActivity()));
            ApiClient.getInstance(getActivity()).displayImage(UserPrefs.getUserHeadImgUrl(getActivity()),avatarView, 0, 0);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }
        //初始化信息,并添加回调
        tabTitles = new String[]{getString(R.string.user_collect), getString(R.string.user_join)};
        // This fragment is passed as the TabListener, so tab taps arrive in onTabSelected.
        tabIndicator.setTitles(tabTitles, this);
        //初始化ViewPager中的fragment
        collectFragment = new CollectionFragment();
        // Both tab fragments are created anew on each setup. The pager adapter uses
        // getChildFragmentManager, which makes them children of this fragment.
        joinFragment = new JoinFragment();

        tabFragments = new BaseFragment[]{collectFragment, joinFragment};
        //初始化ViewPager
        pagerAdapter = new TabPagerAdapter(this,getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        selectedTab = 0;
    }

    /**
     * After a login result, both tabs reload their data.
     */
    private void loadTabs() {
        collectFragment.refresh();
        joinFragment.refresh();
    }

    /**
     * Switches both tabs to their placeholder state instead of reloading data.
     */
    final void refreshTabs() {
        collectFragment.showPlaceholder();
        joinFragment.showPlaceholder();
    }

    @Override
    public void onTabSelected(int position, List tabViews) {
        // 选择viewpager
        viewPager.setCurrentItem(position);
        selectedTab = position;


        // Example: tapping tab 1 of two colours its title pink and tab 0 black. tabViews must hold
        // TextViews in tab order.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                ((TextView) tabViews.get(i)).setTextColor(getResources().getColor(R.color.pink));
            } else {
                ((TextView) tabViews.get(i)).setTextColor(Color.BLACK);
            }

        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.iv_photo:
                // With no stored token, the tap starts login with request code 100. Otherwise it
                // only shows a notice toast.
                if (TextUtils.isEmpty(UserPrefs.getUserToken(getActivity()))) {
                    startActivityForResult(new Intent(getActivity(),
                            LoginActivity.class), 100);
                } else {
                    ToastUtils.show(getActivity(),
                            "个性化设置即将上线", Toast.LENGTH_LONG);
                }
                break;

            // Logout asks for confirmation first. The dialog's outcome is handled by a
            // LogoutListener that is given this fragment.
            case R.id.tv_close:
                // 退出登录
                DialogUtils.createPromptDialog(getActivity(),getString(R.string.loginout_title),
                        getString(R.string.dialog_ok), getString(R.string.dialog_cancel),new LogoutListener(this)).show();

                break;

            default:
                break;
        }
    }
}
