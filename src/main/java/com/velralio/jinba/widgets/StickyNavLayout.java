/*
 * Watches touches on their way to the children without consuming them and sends at most one
 * broadcast per gesture, on the first move past the touch slop. The action depends on whether
 * UserCenterFragment.selectedTab is 0, and shownListAtEnd finds the pager page now on screen to
 * test whether its list shows its last row.
 */
package com.velralio.jinba.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.jinba.R;
import com.velralio.jinba.fragment.UserCenterFragment;

/**
 * The user centre's layout around the tab indicator and pager. Each vertical drag sends the
 * selected tab's broadcast ("com.velralio.jinba.collection" for tab 0, "com.velralio.jinba.join"
 * for tab 1) with is_scroll_up set when the finger moves up, and is_refresh_view set when it moves
 * up while the shown page's list already shows its last row.
 */
public class StickyNavLayout extends LinearLayout {

	private final int touchSlop;
	private float downY;
	private boolean sent;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			// Reset on each new gesture, so the next drag can broadcast again.
			sent = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !sent
				&& Math.abs(event.getY() - downY) > touchSlop) {
			sent = true;
			// Screen y grows downwards, so a smaller y means the finger moved up.
			boolean up = event.getY() < downY;
			Intent intent = new Intent(UserCenterFragment.selectedTab == 0
					? "com.velralio.jinba.collection" : "com.velralio.jinba.join");
			intent.putExtra("is_scroll_up", up);
			intent.putExtra("is_refresh_view", up && shownListAtEnd());
			getContext().sendBroadcast(intent);
		}
		// Children still get every event, so the lists and the pager scroll as usual.
		return super.dispatchTouchEvent(event);
	}

	private boolean shownListAtEnd() {
		ViewPager pager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one shown; e.g.
			// with 1080-pixel pages on the second page, scrollX and that page's left are both
			// 1080.
			if (page.getLeft() == pager.getScrollX()) {
				ListView list = (ListView) page.findViewById(R.id.id_stickynavlayout_innerscrollview);
				// An empty list never counts as being at its end.
				return list != null && list.getCount() > 0
						&& list.getLastVisiblePosition() == list.getCount() - 1;
			}
		}
		return false;
	}
}
