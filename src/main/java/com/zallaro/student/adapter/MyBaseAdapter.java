/*
 * Base for list adapters that keep a context, a list of items of type T, a row layout id and one
 * shared inflater, so subclasses only need to write getView and can inflate the layout with that
 * inflater.
 */
package com.zallaro.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：每行用构造时给出的布局 resource，由 inflater 填充
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context ctx;
	protected List<T> data;
	protected int resource;
	protected LayoutInflater inflater;

	public MyBaseAdapter(Context ctx, List<T> data, int resource) {
		this.ctx = ctx;
		this.data = data;
		this.resource = resource;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
