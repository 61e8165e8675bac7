/*
 * Base for activities that open the next screen through startAnimatedActivity. The transition
 * override follows startActivity immediately, so it applies to that launch.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开下一个界面时带切换动画的Activity
 */
public class AnimatedActivity extends Activity {

	/** 动画：新界面从左侧滑入 */
	public static final int ANIM_SLIDE = 1;

	/**
	 * 打开intent指定的界面，animType为ANIM_SLIDE时滑动切换，其余为系统默认切换
	 */
	public void startAnimatedActivity(Intent intent, int animType) {
		startActivity(intent);
		if (animType == ANIM_SLIDE) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
