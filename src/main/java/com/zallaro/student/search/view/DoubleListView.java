/*
 * Two-column area picker with main areas on the left and their sub-areas on the right. Until a
 * main area is chosen, the right list shows every sub-area of every main area in one flat list.
 * Clicking a main item switches the right list to that area's children. mainSelector and
 * subSelector hold the choice, with -1 meaning none, and the listener receives them on a sub-item
 * click or a header click. setListener must be called before any of those clicks, because the
 * listener is used without a null check. setDatas loads the data and restores an earlier
 * selection.
 */
package com.zallaro.student.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.search.adapter.AreaAdapter;
import com.zallaro.student.search.vo.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右list
 *
 */
public class DoubleListView extends LinearLayout {
	private Context context;

	/**
	 * The adapters are created with these two list objects, and setDatas refills them in place.
	 * The main adapter therefore keeps seeing mainDatas, and allDatas stays the flat list shown
	 * when no main area is chosen.
	 */
	private List<AreaModel> mainDatas = new ArrayList<AreaModel>();
	private List<AreaModel> allDatas = new ArrayList<AreaModel>();
	private String allStr="";
	private ListView mainList;
	private ListView subList;
	private TextView mainText;
	private TextView subText;

	private String defaultMainText;
	private String defaultSubText;

	private int mainSelector;
	private int subSelector;

	/**
	 * When true, a main-item click sets subText to allStr followed by that area's name.
	 */
	private boolean isSubTextChange;

	private OnSelectedListener listener;
	public DoubleListView(Context context) {
		super(context);
		initView(context);
	}

	public DoubleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DoubleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context cxt) {
		this.context = cxt;
		this.setOrientation(LinearLayout.VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_search_pop_list2, this);
		allStr = context.getString(R.string.search_all);
		mainText = (TextView) view.findViewById(R.id.mainTxt);
		mainText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The main header clears both choices and reports (-1, -1).
				mainSelector = -1;
				subSelector = -1;
				listener.onSelect(mainSelector, subSelector);
			}
		});
		subText = (TextView) view.findViewById(R.id.subTxt);
		subText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sub header keeps the main choice and reports (main, -1).
				subSelector = -1;
				listener.onSelect(mainSelector, subSelector);
			}
		});
		int whiteColor = getResources().getColor(R.color.search_header);
		int pinkColor = getResources().getColor(R.color.search_selected);
		mainList = (ListView) view.findViewById(R.id.mainList);
		AreaAdapter mAdapter = new AreaAdapter(context, mainDatas, whiteColor, pinkColor);
		mAdapter.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.double_list_paddingleft));
		mainList.setAdapter(mAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaAdapter adapter = (AreaAdapter) parent.getAdapter();
				// A main-item click only moves the highlight and changes the right list; the
				// listener is not called here.
				adapter.setSelected(position);
				mainSelector = position;
				if(isSubTextChange) subText.setText(allStr+adapter.getItem(position).getName());
				AreaAdapter subAdapter = (AreaAdapter) subList.getAdapter();
				// The sub highlight is cleared first, because its old index would point into a
				// different list after the swap.
				subAdapter.setSelected(-1);
				subAdapter.swap(adapter.getItem(position).getAreas());
				// swap does not refresh, so the refresh is requested explicitly.
				subAdapter.notifyDataSetChanged();
			}
		});
		subList = (ListView) view.findViewById(R.id.subList);
		// Both colours are pink, so a selected sub row looks the same as the others.
		AreaAdapter sAdapter = new AreaAdapter(context, allDatas, pinkColor, pinkColor);
		sAdapter.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.double_list_paddingleft));
		subList.setAdapter(sAdapter);
		subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With a main area chosen, the position indexes that area's own children directly.
				if (mainSelector != -1) {
					subSelector = position;
				}else{
					// no main item chosen: locate the clicked area among all main items
					AreaAdapter adapter =(AreaAdapter) parent.getAdapter();
					// The scan does not stop at the first match, so a repeated id resolves to the
					// last match. For example, the clicked id as child 1 of main area 3 gives (3,
					// 1). With no match, mainSelector stays -1 and subSelector keeps its earlier
					// value.
					int selectId = adapter.getItem(position).getId();
					for (int i=0; i < mainDatas.size(); i++) {
						 List<AreaModel> areas = mainDatas.get(i).getAreas();
						 if(areas!=null){
						 	for (int j = 0; j < areas.size(); j++) {
				                AreaModel temp = areas.get(j);
				                if (temp.getId() == selectId) {
				                    mainSelector = i;
				                    subSelector = j;
				                }
				            }
						 }
					}
				}
				listener.onSelect(mainSelector, subSelector);
			}
		});
	}


	/**
	 * 设置list view的数据
	 *
	 * @param ml 一级数据
	 * @param ms 上次选择的一级数据
	 * @param ss 上次选择的二级数据
	 */
	public void setDatas(List<AreaModel> ml, int ms, int ss) {
		// An ms outside 0 to ml.size()-1, such as -1, means no main area is chosen, and the right
		// list then shows the flattened allDatas.
		this.mainSelector = ms;
		this.subSelector = ss;
		mainDatas.clear();
		mainDatas.addAll(ml);
		AreaAdapter mainAdapter = (AreaAdapter) mainList.getAdapter();
		mainAdapter.setSelected(ms);
		allDatas.clear();
		AreaAdapter subAdapter = (AreaAdapter) subList.getAdapter();
		for (AreaModel area : ml) {
			// addAll throws on null, so every main area must return a non-null list here.
			allDatas.addAll(area.getAreas());
		}
		if(mainSelector < 0 || mainSelector >= ml.size()){
			subAdapter.swap(allDatas);
		} else {
			List<AreaModel> subs = ml.get(mainSelector).getAreas();
			subAdapter.swap(subs);
			// Scrolls both lists so the restored choice is visible. The sub list scrolls only when
			// ss is between 1 and subs.size()-1.
			mainList.setSelection(ms);
			if(ss > 0 && ss < subs.size()){
				subList.setSelection(ss);
			}
		}
		// This runs in both branches. With no main area chosen, ss therefore indexes into allDatas
		// rather than one area's children.
		subAdapter.setSelected(ss);
	}


	public void setDefaultMainText(String mainText) {
		this.defaultMainText = mainText;
		this.mainText.setText(defaultMainText);
	}

	public void setDefaultSubText(String subText) {
		this.defaultSubText = subText;
		this.subText.setText(defaultSubText);
	}
	public void setSubTextChange(boolean change){
		this.isSubTextChange = change;
	}

	public void setListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		public void onSelect(int mainSelecte, int subSelect);
	}

}
