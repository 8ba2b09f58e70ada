/*
 * Shows one CheckedTextView row per AreaModel, with the name indented by three tabs, and never
 * picks a selection by itself. Selection is driven from outside: selectPosition queues a message
 * with code 1, and the Handler then selects that row and fires the ListView's item click for it.
 * addAreas appends on the UI thread into whichever list it is given.
 */
package com.zallaro.student.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
public class ListAreaAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<AreaModel> areas;
    public ListView listView;

    public ListAreaAdapter(Context context, ArrayList<AreaModel> areas, ListView listView) {
        this.activity = (Activity) context;
        this.areas = areas;
        this.listView = listView;
        if (areas == null) {
            this.areas = new ArrayList<>();
        }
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
        // Indexes at or past the end return null rather than throwing.
        return areas == null || arg0 >= areas.size() ? null : areas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pop_left, null);
            holder = new ListViewHolder();
            holder.textView = (CheckedTextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        holder.textView.setBackgroundResource(R.drawable.selector_item_subjectpop);
        final AreaModel area = getArea(position);
        holder.textView.setText("\t\t\t" + area.getName());

        return convertView;
    }

    static class ListViewHolder {
        CheckedTextView textView;
    }

    /**
     * 高亮显示选中的
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only message handled, and selectPosition is its only sender here.
            switch (msg.what) {
                case 1:
                    int position = msg.arg1;
                    listView.setSelection(position);
                    // The click follows setSelection so the item-click listener runs for the row
                    // just selected.
                    listView.performItemClick(null, position, 0);
                    break;
                default:
                    break;
            }
        }
    };

    public void selectPosition(int position) {
        // The message is queued, so both actions run later on the Looper of the thread that
        // created the adapter, not inside this call.
        Message message = handler.obtainMessage(1);
        message.arg1 = position;
        handler.sendMessage(message);
    }


    public void clear() {
        // Does not notify the list; stale rows remain until a refresh.
        areas.clear();
    }

    public void addAreas(final ArrayList<AreaModel> target, final ArrayList<AreaModel> source) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pass getAreas() as target for the change to show in this list; the refresh
                // follows the add in the same UI-thread task.
                target.addAll(source);
                notifyDataSetChanged();
            }
        });
    }

    public ArrayList<AreaModel> getAreas() {
        return areas;
    }
}
