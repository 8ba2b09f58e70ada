/*
 * Three-column grid with 13dp gaps that shows Pic items through a PicAdapter, with taps going to a
 * PicItemClickListener; both receive this grid. Every constructor chains to the three-argument
 * one, so setupGrid runs during construction.
 */
package com.zallaro.student.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zallaro.student.group.vo.Pic;
import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewCommentImg extends MyGridView {

	List<Pic> pics;
	PicAdapter  adapter;

	public ViewCommentImg(Context context) {
		this(context, null);

	}

	public ViewCommentImg(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewCommentImg(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setupGrid();
	}

	public void setupGrid(){
		setNumColumns(3);
		this.setHorizontalSpacing(DensityUtil.dp2px(getContext(), 13));
		this.setVerticalSpacing(DensityUtil.dp2px(getContext(), 13));
		adapter = new PicAdapter(this, getContext());
		this.setAdapter(adapter);
		this.setOnItemClickListener(new PicItemClickListener(this));
	}
	
	/**
	 * The adapter gets the list before refresh; the same reference is kept in pics.
	 */
	public void setData(ArrayList<Pic> pics){
		adapter.setData(pics);
		this.pics = pics;
		adapter.refresh();
	}
}
