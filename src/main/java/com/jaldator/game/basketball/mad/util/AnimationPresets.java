/*
 * Holds fixed tables of Android view animations for popups, picked by array index. They are all
 * built once, by the static initializer, when the class is first loaded. The panel and slide
 * translations use absolute pixel distances taken from AppSettings.screenWidth and screenHeight at
 * that moment, so later changes to those fields do not reach them. Some slots share one object:
 * flipInSetAnimations[0] is the same instance as leftPanelAnimations[0], and
 * flipOutSetAnimations[0] the same as rightPanelAnimations[0]. The flip tables hold the custom
 * FlipInAnimation and FlipOutAnimation.
 */
package com.jaldator.game.basketball.mad.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jaldator.game.basketball.mad.AppSettings;

/**
 * 弹出框动画效果
 */
public class AnimationPresets {

	/**
	 * Eight entry effects, slots 0 to 7. Most last 500 ms; slot 0 runs with an accelerating
	 * interpolator.
	 */
	public static Animation[] mainAnimations = new Animation[8];//主框动画
	public static Animation[] leftPanelAnimations = new Animation[3];//左侧面板效果
	public static Animation[] rightPanelAnimations = new Animation[3];//右侧面板效果
	/**
	 * Slide-in and slide-out tables have five slots each. The same index pairs an entry with the
	 * matching exit built in initSlideAnimations.
	 */
	public static Animation[] slideAnimations = new Animation[5];//滑动的方式
	public static Animation[] slideOutAnimations = new Animation[5];//滑出的方式
	public static Animation[] flipInAnimations = new Animation[1];//翻转
	public static Animation[] flipInSetAnimations = new Animation[1];//翻转
	public static Animation[] flipOutAnimations = new Animation[1];
	public static Animation[] flipOutSetAnimations = new Animation[1];

	static {
		initMainAnimations();
		initPanelAnimations();
		initSlideAnimations();
		initFlipAnimations();
	}

	private static void initMainAnimations() {
		// 总框动画 位置[0]
		final AnimationSet anim = new AnimationSet(true);
		// Slot 0 grows from nothing to 1.4x width and 0.6x height around the view centre while
		// turning from -45 degrees to upright. The set shares its accelerate interpolator with
		// both children.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.4f, 0, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(false);
		RotateAnimation rAnimation = new RotateAnimation(-45f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rAnimation.setDuration(500);
		rAnimation.setFillAfter(false);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.addAnimation(scaleAnimation);
		anim.addAnimation(rAnimation);
		mainAnimations[0] = anim;

		// 总框动画效果 位置[1]
		Animation anim1 = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		anim1.setDuration(500);
		mainAnimations[1] = anim1;

		// 总框动画效果 位置[2]
		Animation anim2 = new ScaleAnimation(1, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		anim2.setDuration(500);
		mainAnimations[2] = anim2;

		// 总框动画效果 位置[3]
		Animation anim3 = new AlphaAnimation(0, 1);
		anim3.setDuration(500);
		mainAnimations[3] = anim3;

		// 总框动画效果 位置[4]
		Animation anim4 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim4.setDuration(500);
		mainAnimations[4] = anim4;

		// 总框动画效果 位置[5]
		Animation anim5 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim5.setDuration(500);
		mainAnimations[5] = anim5;

		// 总框动画效果 位置[6]
		Animation anim6 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim6.setDuration(500);
		mainAnimations[6] = anim6;

		// 总框动画效果 位置[7]
		Animation anim7 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim7.setDuration(500);
		mainAnimations[7] = anim7;
	}

	private static void initPanelAnimations() {
		// 左侧面板效果 位置[0]
		AnimationSet anim0 = new AnimationSet(true);
		// Entry effect: grows from 10% to full size while fading in. The 500 ms set on the set
		// itself is pushed down to both children.
		ScaleAnimation scale = new ScaleAnimation(0.1f, 1, 0.1f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		Animation alpha = new AlphaAnimation(0, 1);
		anim0.addAnimation(alpha);
		anim0.addAnimation(scale);
		anim0.setStartOffset(0);
		anim0.setDuration(500);
		anim0.setInterpolator(new AccelerateInterpolator());
		leftPanelAnimations[0] = anim0;
		flipInSetAnimations[0] = anim0;
		// 左侧面板效果[1]
		TranslateAnimation anim1 = new TranslateAnimation(-AppSettings.screenWidth / 2, 0, 0, 0);
		anim1.setDuration(500);
		leftPanelAnimations[1] = anim1;

		// 左侧面板效果[2]
		TranslateAnimation anim2 = new TranslateAnimation(AppSettings.screenWidth / 2, 0, 0, 0);
		anim2.setDuration(500);
		leftPanelAnimations[2] = anim2;

		// 右侧面板效果 位置[0]
		AnimationSet anim3 = new AnimationSet(true);
		// Exit counterpart of slot 0: shrinks to 10% while fading out.
		scale = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		alpha = new AlphaAnimation(1, 0);
		anim3.addAnimation(alpha);
		anim3.addAnimation(scale);
		anim3.setStartOffset(0);
		anim3.setDuration(500);
		anim3.setInterpolator(new AccelerateInterpolator());
		rightPanelAnimations[0] = anim3;
		flipOutSetAnimations[0] = anim3;
		// 右侧面板效果[1]
		TranslateAnimation anim4 = new TranslateAnimation(0, -AppSettings.screenWidth, 0, 0);
		anim4.setDuration(500);
		rightPanelAnimations[1] = anim4;

		// 右侧面板效果[2]
		TranslateAnimation anim5 = new TranslateAnimation(0, AppSettings.screenWidth, 0, 0);
		anim5.setDuration(500);
		rightPanelAnimations[2] = anim5;
	}

	private static void initSlideAnimations() {
		// //显示框动画 位置[0]
		AnimationSet anim0 = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(0.1f, 1, 0.1f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		Animation alpha = new AlphaAnimation(0, 1);
		anim0.addAnimation(alpha);
		anim0.addAnimation(scale);
		anim0.setStartOffset(0);
		anim0.setDuration(500);
		anim0.setInterpolator(new AccelerateInterpolator());
		slideAnimations[0] = anim0;
		// //滑动出来[1]
		Animation anim1 = new TranslateAnimation(0, 0, -AppSettings.screenHeight, 0);
		anim1.setDuration(500);
		slideAnimations[1] = anim1;

		// //滑动出来[2]
		Animation anim2 = new TranslateAnimation(0, 0, AppSettings.screenHeight, 0);
		anim2.setDuration(500);
		slideAnimations[2] = anim2;

		// //滑动出来[3]
		Animation anim3 = new TranslateAnimation(-AppSettings.screenWidth, 0, 0, 0);
		anim3.setDuration(500);
		slideAnimations[3] = anim3;

		// //滑动出来[4]
		Animation anim4 = new TranslateAnimation(AppSettings.screenWidth, 0, 0, 0);
		anim4.setDuration(500);
		slideAnimations[4] = anim4;

		// //显示框退回动画 位置[0]
		AnimationSet anim5 = new AnimationSet(true);
		scale = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		alpha = new AlphaAnimation(1, 0);
		anim5.addAnimation(alpha);
		anim5.addAnimation(scale);
		anim5.setStartOffset(0);
		anim5.setDuration(500);
		anim5.setInterpolator(new AccelerateInterpolator());
		slideOutAnimations[0] = anim5;
		// //滑动回去[1]
		Animation anim6 = new TranslateAnimation(0, 0, 0, AppSettings.screenHeight);
		anim6.setDuration(500);
		slideOutAnimations[1] = anim6;

		// //滑动回去[2]
		Animation anim7 = new TranslateAnimation(0, 0, 0, -AppSettings.screenHeight);
		anim7.setDuration(500);
		slideOutAnimations[2] = anim7;

		// //滑动回去[3]
		Animation anim8 = new TranslateAnimation(0, AppSettings.screenWidth, 0, 0);
		anim8.setDuration(500);
		slideOutAnimations[3] = anim8;

		// //滑动回去[4]
		Animation anim9 = new TranslateAnimation(0, -AppSettings.screenWidth, 0, 0);
		anim9.setDuration(500);
		slideOutAnimations[4] = anim9;
	}

	private static void initFlipAnimations() {
		// [0]
		Animation anim0 = new FlipInAnimation();
		flipInAnimations[0] = anim0;
		// [0]
		Animation anim1 = new FlipOutAnimation();
		flipOutAnimations[0] = anim1;
	}
}
