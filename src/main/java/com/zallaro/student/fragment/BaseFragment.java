package com.zallaro.student.fragment;

import roboguice.fragment.RoboFragment;

/***
 * Fragment基类
 */

public class BaseFragment extends RoboFragment {
	
}
