/*
 * Reuses FlxXiaXingFragment unchanged, setting only its inherited direction field, in the
 * constructor.
 */
package com.prirerel.shipnavigation.fragment;

/**
 * 飞来峡上行候闸队列：与下行相同，direction=1
 */
public class FlxShangXingFragment extends FlxXiaXingFragment {

	public FlxShangXingFragment() {
		direction = 1;
	}
}
