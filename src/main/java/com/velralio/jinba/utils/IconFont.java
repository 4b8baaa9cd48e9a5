/*
 * Loads the icon typeface from assets on the first getTypeface and reuses it after; it reads
 * through MainApplication.getContext, so MainApplication.onCreate must have run first.
 */
package com.velralio.jinba.utils;

import android.graphics.Typeface;

/**
 * The icon font from assets/iconfont.ttf, loaded once.
 */
public class IconFont {

	private static IconFont instance;
	private Typeface typeface;

	public static IconFont getInstance() {
		if (instance == null) {
			instance = new IconFont();
		}
		return instance;
	}

	public Typeface getTypeface() {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(MainApplication.getContext().getAssets(), "iconfont.ttf");
		}
		return typeface;
	}
}
