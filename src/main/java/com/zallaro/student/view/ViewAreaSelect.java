/*
 * Shows a list of AreaModel entries over a tinted background and marks the entry whose id equals
 * selectedId with a check icon and highlight colors. setData hands the list to the inner adapter
 * and setSelect changes the marked id; both redraw the rows through refresh. A tap on a row reads
 * the bound area from the row's ViewHolder tag, records its id and passes the area to the
 * listener.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

/**
 * 选择所在区域
 */
public class ViewAreaSelect extends FrameLayout {

    Context context;
    ListView areaListView;
    /**
     * Starts at 0, so before setSelect or a tap, an area whose id is 0 is drawn as selected.
     */
    int selectedId;


    AreaAdapter adapter;

    public ViewAreaSelect(Context context) {
        this(context,null);
    }

    public ViewAreaSelect(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public ViewAreaSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupViews();
    }

    private void setupViews(){
        LayoutInflater.from(context).inflate(R.layout.view_area_select,this);
         areaListView = (ListView) this.findViewById(R.id.area_lv);
         adapter = new AreaAdapter();
        areaListView.setAdapter(adapter);
        this.setBackgroundColor(Color.parseColor("#60000000"));
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected id is recorded only when a listener is set. The tag is the
                // ViewHolder from getView, whose area is rebound on every getView call, so it
                // holds the tapped row's current area.
                if (listener != null){
                    selectedId = ((ViewHolder)view.getTag()).area.getId();
                    listener.onAreaSelected(((ViewHolder)view.getTag()).area);
                }

            }
        });
        adapter.refresh();
    }
    public void setSelect(int id){
        // adapter is created in the constructor through setupViews and never cleared, so this
        // check passes after construction.
        if (adapter != null ){
            this.selectedId = id;
            adapter.refresh();
        }
    }
    public void setData(ArrayList<AreaModel> areas){
        if (adapter !=null){
            // The list reference itself is kept, not a copy, so later changes to the same list
            // show up on the next refresh.
            adapter.setAreas(areas);
            adapter.refresh();
        }
    }

    public interface OnAreaSelectListener{
        void onAreaSelected(AreaModel area);
    }

    OnAreaSelectListener listener;

    public OnAreaSelectListener getSelectLinstener() {
        return listener;
    }

    public void setSelectLinstener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    class AreaAdapter extends BaseAdapter{
        ArrayList<AreaModel> areas;

        public void setAreas(ArrayList<AreaModel> areas) {
            this.areas = areas;
        }

        int lastPosition = 0;

        public  void refresh(){
            synchronized (this){
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give 0 rows, so the list never asks getView for a
            // position in a missing list.
            return areas == null || areas.size() == 0?0:areas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row stores its child views in a ViewHolder tag, and a
            // reused row takes that holder back from its tag.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_area_select,null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.area_tv);
                holder.checkView = (ImageView) convertView.findViewById(R.id.area_select_iv);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.area = areas.get(position);
            holder.nameView.setText(holder.area.getName());
            // Both branches set the check visibility, text color and background, so a recycled row
            // never keeps the look of the row it showed before.
            if (holder.area.getId() == selectedId){
                holder.checkView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(Color.parseColor("#6eb729"));
                convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }else{
                holder.checkView.setVisibility(View.INVISIBLE);
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));

                holder.nameView.setTextColor(Color.parseColor("#333333"));

            }
            return convertView;
        }
    }
     static  class ViewHolder{
        public TextView nameView;
        public ImageView checkView;

        public AreaModel area;
    }
}
