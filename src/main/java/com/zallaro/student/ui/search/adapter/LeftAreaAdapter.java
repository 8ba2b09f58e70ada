/*
 * Backs the left list of a two-level area picker, one CheckedTextView row per top-level area, its
 * name indented by three tabs. selectedId may name a top-level area or one of its subcategories;
 * while rows are bound, getView resolves it once to a top-level id in selectedParentId and sets
 * located. The first time that row is bound, the adapter scrolls to it and fires the ListView's
 * item click for it; the private scrolled flag is only ever set, so this happens once per adapter.
 */
package com.zallaro.student.ui.search.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

/**
 * 地区二级列表的左边部分
 */
public class LeftAreaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AreaModel> areas;
    private ListView listView;
    private boolean scrolled;
    private Context context;
    public int selectedId;
    /**
     * Stays 0 until the search in getView finds selectedId; located is public, so a caller can
     * clear it to force a new search.
     */
    public int selectedParentId;
    /**
     * 是否已经定位到当前选择的位置
     */
    public boolean located;

    public LeftAreaAdapter(Context context, ArrayList<AreaModel> areas, ListView listView, int selectedId) {
        this.context = context;
        this.areas = areas;
        inflater = ((Activity) context).getLayoutInflater();
        if (areas == null) {
            this.areas = new ArrayList<>();
        }
        this.listView = listView;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getArea(arg0);
    }

    public AreaModel getArea(int arg0) {
        // No bounds check here: an index outside the list throws.
        return areas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        LeftViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_left, null);
            holder = new LeftViewHolder();
            holder.textView = (CheckedTextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (LeftViewHolder) convertView.getTag();
        }

        holder.textView.setBackgroundResource(R.drawable.selector_item_subjectpop);
        final AreaModel area = getArea(position);
        holder.textView.setText("\t\t\t" + area.getName());

        //找到当前选择地区的二级Category
        if (!located) {
            // A top-level match yields its own id; a subcategory match yields that child's
            // parentId, so selectedId 12 found as a child with parentId 3 gives selectedParentId
            // 3. getSubCategories is iterated directly and must not be null. If nothing matches,
            // located stays false and the search repeats on every bind.
            for (AreaModel key : areas) {
                if (key.getId() == selectedId) {
                    selectedParentId = key.getId();
                    located = true;
                    break;
                }

                for (AreaModel value : key.getSubCategories()) {
                    if (value.getId() == selectedId) {
                        selectedParentId = value.getParentId();
                        located = true;
                        break;
                    }
                }
                // The inner break leaves only the subcategory loop; this check ends the outer loop
                // too.
                if (located) {
                    break;
                }
            }
        }
        // Only bound rows can trigger this, so a parent row the list never draws causes no scroll
        // or click.
        if (selectedParentId == area.getId() && !scrolled) {
            scrolled = true;
            scrollTo(position);
            // performItemClick with a null view and id 0 runs the ListView's item-click handling
            // for this row, as if it were tapped.
            listView.performItemClick(null, position, 0);
        }
        return convertView;
    }

    public void clear() {
        areas.clear();
    }

    public void addAreas(ArrayList<AreaModel> catetories) {
        if (catetories != null) {
            areas.addAll(catetories);
            notifyDataSetChanged();
        }
    }

    static class LeftViewHolder {
        CheckedTextView textView;
    }

    private void scrollTo(final int position) {
        // Posting defers the scroll until the list finishes its current layout.
        // smoothScrollToPosition exists from API 8 (Froyo); older systems jump with setSelection.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    listView.smoothScrollToPosition(position);
                } else {
                    listView.setSelection(position);
                }
            }
        });
    }
}
