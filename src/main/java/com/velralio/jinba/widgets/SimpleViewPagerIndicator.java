/*
 * Lays out one equal-width TextView per title and draws a 4-pixel underline along the bottom.
 * setTitles rebuilds the tabs, a tap is reported with its index, and scroll, driven from the
 * pager, places the underline, which is drawn after the tabs so it lies on top.
 */
package com.velralio.jinba.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.jinba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an underline below the current one. A tap on a title goes to the
 * TabListener; scroll moves the underline with the pager.
 */
public class SimpleViewPagerIndicator extends LinearLayout implements View.OnClickListener {

	private final List<TextView> tabViews = new ArrayList<TextView>();
	private final Paint underlinePaint = new Paint();
	private TabListener tabListener;
	/** Left edge of the underline, in pixels. */
	float underlineX;

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		underlinePaint.setColor(getResources().getColor(R.color.pink));
	}

	public void setTitles(String[] titles, TabListener listener) {
		tabListener = listener;
		removeAllViews();
		tabViews.clear();
		for (String title : titles) {
			TextView tab = new TextView(getContext());
			tab.setText(title);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tab);
		}
	}

	@Override
	public void onClick(View view) {
		// indexOf gives the tapped tab's position in the order the titles were given.
		tabListener.onTabSelected(tabViews.indexOf(view), tabViews);
	}

	/** The pager's page position plus how far (0..1) it has moved on to the next. */
	public void scroll(int position, float offset) {
		// Example: width 900, three tabs, position 1, offset 0.5 gives 1.5 * 900 / 3 = 450,
		// halfway between the second and third tab; max(1, ...) avoids dividing by zero before any
		// titles.
		underlineX = (position + offset) * getWidth() / Math.max(1, tabViews.size());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float tabWidth = getWidth() / (float) Math.max(1, tabViews.size());
		canvas.drawRect(underlineX, getHeight() - 4, underlineX + tabWidth, getHeight(), underlinePaint);
	}
}
