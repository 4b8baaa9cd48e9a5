/*
 * Reports the scroll direction of the menu list to the host activity, calling onRoll only when the
 * direction changes. The state lives on the fragment in lastFirstVisible and scrollDown.
 */
package com.velralio.jinba.fragment;

import android.widget.AbsListView;

class MenuScrollListener implements AbsListView.OnScrollListener {

    final MenuFragment menuFragment;

    MenuScrollListener(MenuFragment menuFragment) {

        super();
        this.menuFragment = menuFragment;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: moving the first visible row from 3 to 5 sets scrollDown and calls onRoll(true)
        // once. Further downward moves stay silent until the first row drops below the last one
        // seen.
        if (menuFragment.lastFirstVisible != firstVisibleItem) {
            if (firstVisibleItem >= menuFragment.lastFirstVisible) {
                if (!menuFragment.scrollDown) {
                    menuFragment.scrollDown = true;
                    menuFragment.callback.onRoll(true);
                }
            } else {
                if (menuFragment.scrollDown) {
                    menuFragment.scrollDown = false;
                    menuFragment.callback.onRoll(false);
                }
            }
            menuFragment.lastFirstVisible = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
