/*
 * A three-row list of sort options whose adapter marks one row as selected. The owning popup uses
 * getBottomL to tell taps on the list from taps below it.
 */
package com.zallaro.student.ui.search.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.ui.search.adapter.SortAdapter;

import java.util.ArrayList;

public class SortListView extends LinearLayout{
    private Context context;
    private ListView listView;
    private SortAdapter adapter;
    private ArrayList<String> sortItems;

    public SortListView(Context context,String sortName) {
        super(context);
        init(context,sortName);
    }

    private void init(Context context,String sortName) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_sort,this);
        listView  = (ListView)view.findViewById(R.id.listView);

        // init runs only from the constructor, so both null checks always pass, and these three
        // options are built in this order.
        if(sortItems==null){
            sortItems = new ArrayList<>();
            sortItems.add(getResources().getString(R.string.search_sort));
            sortItems.add(getResources().getString(R.string.search_sort3));
            sortItems.add(getResources().getString(R.string.search_sort2));
        }

        if(adapter==null){
            adapter = new SortAdapter(getContext(),sortItems);
        }

        // sortName must be non-null. Matching the first string selects row 0, matching
        // search_sort3_1 selects row 1, and any other name leaves the adapter's default selection.
        if(sortName.equals(getResources().getString(R.string.search_sort))){
            adapter.setSelectedPosition(0);
        }else if(sortName.equals(getResources().getString(R.string.search_sort3_1))){
            adapter.setSelectedPosition(1);
        }

        listView.setAdapter(adapter);
    }

    /**
     * This is the list's bottom edge in its parent's coordinates, and it reads 0 until layout has
     * run.
     */
    public int getBottomL(){return listView.getBottom();}


    public void setonItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setModeEnble(String filterType) {
        adapter.setFilterType(filterType);
    }

    public void setIndex(int selectedIndex) {

        // The constructor always sets the adapter, so this guard only matters if that changes.
        if(adapter!=null){
            adapter.setSelectedPosition(selectedIndex);
        }

    }
}
