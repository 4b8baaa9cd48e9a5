/*
 * Listens for two broadcasts on behalf of a JoinFragment. A join broadcast turns into either a
 * reload of the joins or a scroll-direction callback. A joinrefresh broadcast turns into a
 * refresh.
 */
package com.velralio.jinba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.velralio.jinba.utils.UserPrefs;

/**
 * 参与广播接收者
 */
class JoinReceiver extends BroadcastReceiver {

    private boolean scrollUp;
    private boolean refreshView;
    final JoinFragment joinFragment;

    public JoinReceiver(JoinFragment joinFragment) {
        super();
        this.joinFragment = joinFragment;
        // The filter is stored on the fragment, not kept in the receiver, so the fragment's
        // intentFilter holds both actions only after this constructor has run.
        joinFragment.intentFilter = new IntentFilter();
        joinFragment.intentFilter.addAction("com.velralio.jinba.join");
        joinFragment.intentFilter.addAction("com.velralio.jinba.joinrefresh");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The join action is handled only while a user token is stored. With no token it falls
        // through to the joinrefresh check and does nothing.
        if (!TextUtils.isEmpty(UserPrefs.getUserToken(joinFragment.getActivity()))
                && action.equals("com.velralio.jinba.join")) {
            scrollUp = intent.getBooleanExtra("is_scroll_up", false);
            refreshView = intent.getBooleanExtra("is_refresh_view", false);
            // is_refresh_view takes precedence: when it is true the list reloads and is_scroll_up
            // is ignored. Both extras default to false when absent.
            if (refreshView) {
                refreshView = false;
                joinFragment.loadJoins();
            } else {
                joinFragment.rollCallback.onRoll(scrollUp);
            }
        } else if (action.equals("com.velralio.jinba.joinrefresh")) {
            joinFragment.refresh();
        }

    }

}
