/*
 * Holds the notices shown by NoticeActivity and a selection used in edit mode. A row click in edit
 * mode toggles that notice in selectedList and asks the activity to update its menu text. Outside
 * edit mode, a click marks the notice read, reports it through unreadClick and opens
 * NoticeDetailActivity with the notice. The caller reads the selection through the comma-joined id
 * strings and counts, marks notices read with markAll or markAllSelected, and ends a selection
 * with clearSelectedList, optionally deleting the selected notices.
 */
package com.zallaro.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.personal.activity.NoticeActivity;
import com.zallaro.student.personal.activity.NoticeDetailActivity;
import com.zallaro.student.personal.vo.NoticeModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private ArrayList<NoticeModel> notices;
	/**
	 * Holds the same NoticeModel objects as notices; contains and remove here depend on
	 * NoticeModel equality.
	 */
	private LinkedList<NoticeModel> selectedList;
	private String[] noticeTypes;
	private boolean isEditMode = false;
	private NoticeActivity context;

	public boolean isEditMode() {
		return isEditMode;
	}

	/**
	 * Redraws so every row shows or hides its checkbox; the selection itself is kept across mode
	 * changes.
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * Joins the selected ids with commas and drops the trailing comma, so ids 4 and 9 give "4,9".
	 * An empty selection gives an empty string.
	 */
	public String getSelectedString() {
		StringBuilder sb = new StringBuilder();
		for (NoticeModel notice : selectedList) {
			sb.append(notice.getId()).append(",");
		}
		int len = sb.length();
		if (len > 1) {
			return sb.substring(0, len - 1);
		} else {
			return "";
		}
	}

	/**
	 * Same joining, over every notice in the list that is still unread.
	 */
	public String getUnreadString() {
		StringBuilder sb = new StringBuilder();
		for (NoticeModel notice : notices) {
			if (!notice.isRead()) {
				sb.append(notice.getId()).append(",");
			}
		}
		int len = sb.length();
		if (len > 1) {
			return sb.substring(0, len - 1);
		} else {
			return "";
		}
	}

	/**
	 * When isDelete is true, each selected notice is removed from notices before the selection is
	 * cleared; in both cases the list is redrawn.
	 */
	public void clearSelectedList(boolean isDelete) {
		if (isDelete) {
			for (NoticeModel notice : selectedList) {
				notices.remove(notice);
			}
		}
		selectedList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Counts the unread notices in the selection without changing their state.
	 */
	public int getSelectedUnreadCount() {
		int count = 0;
		for (NoticeModel notice : selectedList) {
			if (!notice.isRead())
				count++;
		}
		return count;
	}

	public String getSelectedUnreadString() {
		StringBuilder sb = new StringBuilder();
		for (NoticeModel notice : selectedList) {
			if (!notice.isRead()) {
				sb.append(notice.getId()).append(",");
			}
		}
		int len = sb.length();
		if (len > 1) {
			return sb.substring(0, len - 1);
		} else {
			return "";
		}
	}

	public int getSelectedCount() {
		return selectedList.size();
	}

	public NoticeAdapter(NoticeActivity cxt) {
		this.context = cxt;
		notices = new ArrayList<NoticeModel>();
		selectedList = new LinkedList<NoticeModel>();
		this.noticeTypes = context.getResources().getStringArray(
				R.array.more_notice_types);
	}

	/**
	 * Appends, so each loaded page lands at the end; clearNotices must come first to replace the
	 * contents.
	 */
	public void addNotice(List<NoticeModel> list) {
		notices.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify, so the list shows the old rows until a refresh or the next addNotice.
	 */
	public void clearNotices() {
		notices.clear();
	}

	/**
	 * Marks every unread notice read and returns how many changed, so three unread out of ten
	 * returns 3. Nothing is redrawn, so visible rows keep their unread dot until a refresh.
	 */
	public int markAll() {
		int count = 0;
		for (NoticeModel notice : notices) {
			if (!notice.isRead()) {
				count++;
				notice.setRead(true);
			}
		}
		return count;
	}

	/**
	 * Same marking and counting as markAll, but limited to the selected notices.
	 */
	public int markAllSelected() {
		int count = 0;
		for (NoticeModel notice : selectedList) {
			if (!notice.isRead()) {
				count++;
				notice.setRead(true);
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public NoticeModel getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder clickHolder;
		if (convertView == null) {
			clickHolder = new NoticeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_notice, null);
			clickHolder.checkState = (CheckBox) convertView
					.findViewById(R.id.check);
			clickHolder.noticeType = (TextView) convertView
					.findViewById(R.id.type);
			clickHolder.noticeTime = (TextView) convertView
					.findViewById(R.id.time);
			clickHolder.noticeBref = (TextView) convertView
					.findViewById(R.id.brief);
			clickHolder.unread = (ImageView) convertView
					.findViewById(R.id.unread);
			convertView.setTag(clickHolder);
		} else {
			clickHolder = (NoticeViewHolder) convertView.getTag();
		}

		final NoticeModel notice = getItem(position);
		if (isEditMode) {
			clickHolder.checkState.setVisibility(View.VISIBLE);
			clickHolder.checkState.setEnabled(true);
			// The checkbox is set from selectedList on every bind, so a recycled row cannot carry
			// another notice's tick.
			clickHolder.checkState.setChecked(selectedList.contains(notice));
		} else {
			// INVISIBLE keeps the checkbox's space, so row text does not shift when edit mode
			// toggles.
			clickHolder.checkState.setVisibility(View.INVISIBLE);
			clickHolder.checkState.setEnabled(false);
		}
		if (notice.isRead()) {
			clickHolder.unread.setVisibility(View.GONE);
		} else {
			clickHolder.unread.setVisibility(View.VISIBLE);
		}
		// A type at or beyond the array length falls back to entry 0; with five type names, type 7
		// shows the first name.
		int type = notice.getType() < noticeTypes.length ? notice.getType()
				: 0;
		clickHolder.noticeType.setText(noticeTypes[type]);
		clickHolder.noticeTime.setText(notice.getCreateTime());
		clickHolder.noticeBref.setText(notice.getContent());

		// A final copy lets the listener reach this row's views. The listener is replaced on every
		// bind, so it always acts on the notice currently shown.
		final NoticeViewHolder holder = clickHolder;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditMode) {
					// The row click flips the checkbox itself, and the selection then follows the
					// new checked state.
					holder.checkState.setChecked(!holder.checkState
							.isChecked());
					if (holder.checkState.isChecked()) {
						selectedList.add(notice);
					} else {
						selectedList.remove(notice);
					}
					context.setMenuText();
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("com.key.notice", notice);
					// The notice is marked read before the detail screen opens, and the extra
					// tells that screen the notice was unread when opened.
					if (!notice.isRead()) {// 设置已读状态
						notice.setRead(true);
						context.unreadClick();
						mBundle.putBoolean("com.key.noticeUnread",
								true);
					}
					Intent mIntent = new Intent(context,
							NoticeDetailActivity.class);
					mIntent.putExtras(mBundle);
					context.startActivity(mIntent);
				}
			}
		});

		return convertView;
	}

	static class NoticeViewHolder {
		public CheckBox checkState;
		public TextView noticeType;
		public TextView noticeTime;
		public TextView noticeBref;
		public ImageView unread;
	}
}
