/*
 * Shows a list of exam fee items as checkable rows and keeps track of the items the user has
 * picked. Each bind draws a row as checked or unchecked according to whether its item is in
 * selectedList. A tap either changes that list through selectItem or removes the item, then tells
 * the listener and redraws every row. In single-choice mode (maxCount of 1 or less) a tap swaps
 * the selection. In multi-choice mode picks are capped at maxCount and must extend a run of
 * consecutive levels. setData replaces the items and empties the selection.
 */
package com.zallaro.student.ui.exam.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.ExamFeeInfo;
import com.zallaro.student.ui.exam.widget.ExamFeeCallback;

import java.util.ArrayList;
import java.util.Collections;

public class MultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int maxCount;
    private ArrayList<ExamFeeInfo> items;
    private Activity activity;
    /**
     * Holds the picked items by reference; membership is tested with contains, so it follows
     * ExamFeeInfo's equals.
     */
    private ArrayList<ExamFeeInfo> selectedList = new ArrayList<>();
    private ExamFeeCallback listener;

    //选一个时传入 1，选多个时 > 1
    public MultipleChoiceAdapter(Activity activity, int maxCount, ArrayList<ExamFeeInfo> items, ExamFeeCallback listener) {
        this.maxCount = maxCount;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderView holderView = new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_multiple, parent, false));
        return holderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView viewHolder = (HolderView) holder;
        if(items == null)return;
        final ExamFeeInfo fee = items.get(position);
        if (fee == null) {
            return;
        }
        // Selected and unselected rows use two different string resources, each filled with the
        // fee name and price and parsed as HTML.
        if (selectedList.contains(fee)) {
            viewHolder.checkedTextView.setChecked(true);
            viewHolder.checkedTextView.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_grade_price2), fee.getName(), fee.getPrice())));
        } else {
            viewHolder.checkedTextView.setChecked(false);
            viewHolder.checkedTextView.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_grade_price1), fee.getName(), fee.getPrice())));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In single-choice mode tapping the row that is already chosen does nothing, so
                // the one pick can be swapped for another but never cleared.
                if (maxCount <= 1) {
                    if (!selectedList.contains(fee)) {
                        selectItem(fee, fee.getLevel());
                    }
                } else {
                    if (selectedList.contains(fee)) {
                        selectedList.remove(fee);
                    } else {
                        selectItem(fee, fee.getLevel());
                    }
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
                // The whole list is refreshed, not just this row, because a single-choice swap
                // also unchecks the row that was chosen before.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds fee only when the picks stay within maxCount and their levels stay consecutive;
     * otherwise it returns without changing anything. For example, with picks at levels 3 and 4
     * and maxCount 3, level 5 or level 2 is added and level 6 is ignored.
     */
    private void selectItem(ExamFeeInfo fee, int level) {
        int position = selectedList.size();
        //添加数据
        if (position >= maxCount) {
            // When the list is full in single-choice mode the old pick is replaced; in
            // multi-choice mode a further pick is ignored.
            if (maxCount <= 1) {
                selectedList.clear();
                selectedList.add(fee);
            }
            return;
        }
        if (position == 0) {
            selectedList.add(fee);
        } else {
            //选2个，判断是否连续
            //选出最大值
            ExamFeeInfo maxLevelItem = Collections.max(selectedList);
            ExamFeeInfo minLevelItem = Collections.min(selectedList);
            int maxLevel = maxLevelItem.getLevel();
            int minLevel = minLevelItem.getLevel();
            Logger.d("max:%1s----min:%2s", maxLevelItem.getName(), minLevelItem.getName());
            if (minLevel + 1 == maxLevel) {
                if (minLevel - 1 == level || level == maxLevel + 1) {
                    selectedList.add(fee);
                }
            } else if (minLevel == maxLevel) {

                if (level + 1 == maxLevel || level - 1 == maxLevel) {
                    selectedList.add(fee);
                }
            } else if (minLevel + 1 < maxLevel) {

                //大于等于min+1 64<=65<=66 <=max-1
                if (level >= minLevel + 1 && level <= maxLevel - 1) {
                    selectedList.add(fee);
                } else {
                    //判断是否已选中min和max之间中的
                    boolean hasGap = false;
                    // Removing a middle item can leave a gap, e.g. {3,5} after 4 was removed.
                    // hasGap turns true at the first missing level, and nothing outside the range
                    // is added until the gap is filled.
                    for (int i = minLevel + 1; i < maxLevel; i++) {
                        if (!containsLevel(selectedList, i)) {
                            hasGap = true;
                            break;
                        }
                    }
                    if (hasGap) {
                        return;
                    }
                    if (level == maxLevel + 1) {
                        selectedList.add(fee);
                    } else if (level == minLevel - 1) {
                        selectedList.add(fee);
                    }
                }
            }
        }
    }

    /**
     * Returns the live selection list itself, so a caller that changes it also changes which rows
     * the adapter shows as checked.
     */
    public ArrayList<ExamFeeInfo> getSelectedItems() {
        return selectedList;
    }

    /**
     * Scans the given list linearly; the parameter shadows the field of the same name.
     */
    public boolean containsLevel(ArrayList<ExamFeeInfo> selectedList, int level) {
        for (ExamFeeInfo item : selectedList) {
            if (item.getLevel() == level) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.check_tv)
        CheckedTextView checkedTextView;

        HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The selection is cleared because the earlier picks belong to the items being replaced.
     */
    public void setData(ArrayList<ExamFeeInfo> items) {
        this.items = items;
        selectedList.clear();
        notifyDataSetChanged();
    }
}
