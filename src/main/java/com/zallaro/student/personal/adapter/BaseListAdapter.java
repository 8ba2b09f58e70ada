/*
 * Keeps an in-memory list for an Android list adapter, plus a page number and a cursor for callers
 * that load data in pages. Subclasses supply getView and read mList directly. The page number and
 * cursor are only stored here: adding or clearing data never changes them, so callers must keep
 * them in step.
 */
package com.zallaro.student.personal.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 
 * 给定一个数据列表，并且支持分页获取数据
 *
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter{

	protected Context mContext;
	
	protected ArrayList<T> mList;
	
	/**
	 * Starts at 1 and changes only through setPageNO.
	 */
	private  int mPageNO = 1 ;     //当前的页码编号 默认为 1
	private long mCursor = 0l;    //当前的页码游标  
	
	public BaseListAdapter(Context context){
		
		mContext = context;
		mList = new ArrayList<T>();
	}
	
	
	public void setPageNO(int pageNO){
		
		mPageNO = pageNO;
	}
	
	/**
	 * 返回当前页码
	 * @return
	 */
	public int getPageNO(){
		
		return mPageNO;
	}
	
	/**
	 * 设置游标
	 */
	public void setCursor(long cursor){
		mCursor = cursor;
	}
	/**
	 * 返回当前游标
	 * @return
	 */
	public long getCursor(){
		
		return mCursor;
	}
	
	@Override
	public int getCount() {
		
		// Returns 0 rather than throwing if a subclass has set mList to null.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row position serves as the id, so ids shift whenever items are cleared or added
		// before a row.
		return position;
	}
	/**
	 * 填充数据
	 * @param list
	 */
	public void addData(ArrayList<T> list){
		
		// Appends to the list, so successive pages build up until clearData is called.
		// notifyDataSetChanged then makes the attached list redraw.
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 清除数据
	 */
	public void clearData(){
		
		mList.clear();
		notifyDataSetChanged();
	}
}
