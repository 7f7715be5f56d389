/*
 * Android ARGB colour ints parsed once at class load; the first, "#00000000", has alpha 0, so it
 * is fully transparent.
 */
package com.jaldator.game.basketball.mad.util;

import android.graphics.Color;

/**
 * 定义android控件颜色
 */
public class ColorPalette {

	public static int colorTransparent = Color.parseColor("#00000000");
	public static int colorDarkGray = Color.parseColor("#ff4e4e4e");
	public static int colorWhite = Color.parseColor("#ffffffff");
	public static int colorGreen = Color.parseColor("#ff61a01f");
	public static int colorBlue = Color.parseColor("#ff0a78be");
	public static int colorGray = Color.parseColor("#ff656565");
	public static int colorLightGray = Color.parseColor("#ffd4d5d7");
}
