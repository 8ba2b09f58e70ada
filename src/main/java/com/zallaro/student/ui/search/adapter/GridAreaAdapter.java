/*
 * Fills a GridView with one cell per AreaModel, each showing the area's name and its icon, loaded
 * through ImageUtils with course_type_default as the default image. The list given to the
 * constructor is kept by reference, so clear, addAreas and getAreas all work on the object the
 * caller holds. selectPosition does not move the grid at once: it queues a message that the
 * Handler later turns into a setSelection call.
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
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

public class GridAreaAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<AreaModel> areas;
    private GridView gridView;

    public GridAreaAdapter(Context context, ArrayList<AreaModel> areas, GridView gridView) {
        // The context must be an Activity or this cast throws; the Activity is later used to
        // inflate cells, convert dp to pixels and call runOnUiThread.
        this.activity = (Activity) context;
        this.areas = areas;
        this.gridView = gridView;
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
        // An index at or past the end gives null instead of throwing; with three areas, getArea(3)
        // returns null.
        return areas == null || arg0 >= areas.size() ? null : areas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid_subject, null);
            holder = new GridViewHolder();
            holder. imageView = (SimpleDraweeView) convertView.findViewById(R.id.subject_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.subject_tv);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }


        final AreaModel area = getArea(position);
        holder. titleView.setText(area.getName());

        // Both target sizes, 100 and 107 dp, are converted to pixels for the current screen
        // density before the load.
        ImageUtils.loadImage(holder.imageView,area.getIcon(), DensityUtils.dp2px(activity,100.0F),DensityUtils.dp2px(activity,107.0F),R.drawable.course_type_default);

        return convertView;
    }
    private static class GridViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;

    }

    /**
     * 高亮显示选中的
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 2, the one selectPosition sends, is acted on; any other code is
            // dropped.
            switch (msg.what) {
                case 2:
                    int position = msg.arg1;
                    gridView.setSelection(position);
                    break;
                default:
                    break;
            }
        }
    };

    public void selectPosition(int position) {
        // obtainMessage takes a pooled Message already bound to this handler, and sending it
        // queues the selection on the Looper of the thread that created the adapter.
        Message message = handler.obtainMessage(2);
        message.arg1 = position;
        handler.sendMessage(message);
    }


    public void clear() {
        // Empties the list without notifyDataSetChanged, so the grid shows old cells until the
        // caller refreshes it.
        areas.clear();
    }

    public void addAreas(final ArrayList<AreaModel> target, final ArrayList<AreaModel> source) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // target need not be this adapter's list; pass getAreas() to change what the grid
                // shows. notifyDataSetChanged runs in the same UI-thread task, after the add.
                target.addAll(source);
                notifyDataSetChanged();
            }
        });
    }

    public ArrayList<AreaModel> getAreas() {
        return areas;
    }
}
