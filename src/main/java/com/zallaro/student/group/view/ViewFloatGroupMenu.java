/*
 * Floating menu pinned to the bottom-left of its parent, where tapping a title view opens or
 * closes a list of group names loaded from the groups string array. The inflated layout is added
 * as a single child with 13dp left and 30dp bottom margins. The title's selected state doubles as
 * the expanded flag, so setExpanded keeps the highlight and list visibility in step. The adapter
 * is built with this view; setData and setSelect store state and ask it to refresh.
 */
package com.zallaro.student.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class ViewFloatGroupMenu extends RelativeLayout {

	OnSelectListener selectListener;

	int selectIndex = 0;

	View rootView;

	MenuAdapter adapter;

	ListView listView;

	View titleView;

	public ViewFloatGroupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ViewFloatGroupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewFloatGroupMenu(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		// Inflated with no parent, so the layout's own root params are dropped in favour of those
		// built below.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.view_float_group_menu, null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(DensityUtil.dp2px(context, 13), 0, 0,
				DensityUtil.dp2px(context, 30));
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(rootView, lp);
		titleView = rootView.findViewById(R.id.text_menu);
		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title's selection is the only record of whether the list is open.
				if (titleView.isSelected()) {
					setExpanded(false);
				} else {
					setExpanded(true);
				}
			}
		});
		adapter = new MenuAdapter(this);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		// Starts collapsed: the list is GONE and the title unselected until the first tap.
		setExpanded(false);
		String[] arr = context.getResources().getStringArray(R.array.groups);
		setData(Arrays.asList(arr));
	}

	public void setExpanded(boolean expanded) {
		titleView.setSelected(expanded);
		listView.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	public View getRoot() {
		return rootView;
	}

	public OnSelectListener getSelectLinstener() {
		return selectListener;
	}

	public void setData(List<String> subjects) {
		adapter.setData(subjects);
		adapter.refresh();
	}

	/**
	 * Only the index is stored and the adapter refreshed; no listener is called here.
	 */
	public void setSelect(int selectId) {
		this.selectIndex = selectId;
		adapter.refresh();
	}

	public void setSelectLinstener(OnSelectListener selectLinstener) {
		this.selectListener = selectLinstener;
	}

}
