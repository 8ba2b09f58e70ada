package com.zallaro.student.fragment;

import roboguice.fragment.RoboFragment;
import rx.Subscription;

/***
 * Fragment基类
 */

public class BaseFragment extends RoboFragment {

	/**
	 * The request that a subclass started last.
	 */
	protected Subscription subscription;
	
}
