/*
 * Flow-wraps subject labels, always led by a 全部 item with id 0, and reports taps to an
 * OnItemSelectListener. layoutItems reuses child views by index, inflates missing ones and drops
 * extras. It then places children left to right, wrapping when the next would overflow the width,
 * and sets its own height to the rows used. Called before the view has a width, it posts a
 * LayoutRunnable 50 ms later and returns. A label is highlighted when its subject id equals
 * selectedId; clicks only notify the listener and leave selectedId unchanged.
 */
package com.zallaro.student.group.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.group.vo.Subject;
import com.zallaro.student.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewSubjectCourseSelect extends RelativeLayout implements
		View.OnClickListener {

	OnItemSelectListener selectListener;
	int selectedId = 0;
	Subject allItem;
	int itemPaddingH;
	int itemPaddingV;

	List<Subject> subjects;

	public ViewSubjectCourseSelect(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewSubjectCourseSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewSubjectCourseSelect(Context context) {
		super(context);
		init();
	}

	public void init() {
		// Guarded so the leading item is built only once even if init is called again.
		if (allItem == null) {
			allItem = new Subject();
			allItem.setId(0);
			allItem.setName("全部");
		}
		itemPaddingH = DensityUtil.dp2px(getContext(), 20);
		itemPaddingV = DensityUtil.dp2px(getContext(), 8);
		layoutItems();
	}

	public void layoutItems() {
		if (getWidth() == 0) {
			postDelayed(new LayoutRunnable(ViewSubjectCourseSelect.this), 50);
			return;
		}
		List<Subject> mSubjects = new ArrayList<Subject>();
		mSubjects.add(allItem);
		if (subjects != null) {
			mSubjects.addAll(subjects);
		}

		ItemHolder holder = null;
		int i = 0;
		// Existing children are reused through the ItemHolder in their tag and new ones are
		// appended in order, so child i always shows mSubjects.get(i).
		for (i = 0; i < mSubjects.size(); i++) {
			if (i >= getChildCount()) {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.view_subject_item, null);
				holder = new ItemHolder(this);
				holder.label = (TextView) view.findViewById(R.id.text_label);
				view.setTag(holder);
				this.addView(view);
				view.setOnClickListener(this);
			} else {
				holder = (ItemHolder) getChildAt(i).getTag();
			}
			holder.subject = mSubjects.get(i);
			holder.label.setText(holder.subject.getName());
			holder.label.setSelected(selectedId == holder.subject.getId());
		}
		// 多余的视图删除
		int count = getChildCount();
		// After the loop i equals mSubjects.size(), so this removes trailing children from the end
		// back to that index.
		for (int j = count - 1; j >= i; j--) {
			removeViewAt(j);
		}
		count = getChildCount();

		int width = getWidth();
		int positionX = 0;
		int positionY = 0;
		for (int j = 0; j < count; j++) {
			View child = getChildAt(j);
			holder = (ItemHolder) child.getTag();
			// Zero specs mean UNSPECIFIED, so each label is measured at its natural size.
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// A child at x 0 never wraps, even if wider than the row. Example: width 300, 120 px
			// children and a 20 px gap place children at 0 and 140; the next would end at 400, so
			// it moves to a new row.
			if (positionX + childWidth > width && positionX != 0) {
				positionX = 0;
				positionY += childHeight + itemPaddingV;
			}
			ViewCompat.d(child, positionX);
			ViewCompat.e(child, positionY);
			child.invalidate();
			positionX += childWidth + itemPaddingH;
		}
		// Height is the last row's top plus the last child's measured height.
		int mHeight = positionY;
		if (count != 0) {
			mHeight += getChildAt(count - 1).getMeasuredHeight();
		}
		getLayoutParams().height = mHeight;
		// Posted so the new height is laid out after this call returns.
		post(new Runnable() {

			@Override
			public void run() {
				requestLayout();
				invalidate();
			}
		});
	}

	public OnItemSelectListener getOnItemSelLinstener() {
		return selectListener;
	}

	public int getSelectId() {
		return selectedId;
	}

	@Override
	public void onClick(View v) {

		if (this.selectListener != null) {
			// Views without an ItemHolder tag are ignored, and nothing happens when no listener is
			// set.
			if (!(v.getTag() instanceof ItemHolder)) {
				return;
			}
			ItemHolder h = (ItemHolder) v.getTag();
			this.selectListener.onItemSelect(h.subject);
		}
	}

	public void setData(List<Subject> subjects) {
		this.subjects = subjects;
		// null becomes an empty list, which leaves only the 全部 item.
		if (this.subjects == null) {
			this.subjects = new ArrayList<Subject>();
		}
		layoutItems();
	}

	public void setOnItemSelLinstener(OnItemSelectListener selectLinstener) {
		this.selectListener = selectLinstener;
	}

	public void setSelectId(int selectId) {
		this.selectedId = selectId;
		layoutItems();
	}

}
