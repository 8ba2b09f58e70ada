/*
 * A grid of picture items laid out in four columns with 3 dp spacing. The list of items is handed
 * to a PicAdapter at init. addItem and removeItem change that list, call the adapter's refresh and
 * then notify an optional OperateListener. getResult joins the items' urls into a single string.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewPicUpload extends MyGridView {
    List<PicItem> data;
    PicAdapter adapter;
    OperateListener listener;
    int maxCount=5;

    public ViewPicUpload(Context context) {
        super(context);
        init();
    }

    public ViewPicUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPicUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        data = new ArrayList<>();

        this.setNumColumns(4);
        this.setSelector(2131493050);
        setVerticalSpacing(DensityUtil.dip2px(getContext(), 3.0F));
        setHorizontalSpacing(DensityUtil.dip2px(getContext(), 3.0F));

        adapter = new PicAdapter(this);
        this.setAdapter(adapter);
        // The list is handed over while it is still empty; later adds and removes change it and
        // then call adapter.refresh.
        adapter.setData(data);
    }

    public void addItem(PicItem uploadPic) {
        // Inserts at index 0, so the newest item is shown first.
        data.add(0, uploadPic);
        adapter.refresh();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void removeItem(PicItem uploadPic) {
        // Removes the first equal item. If the item is absent, the list is unchanged, but the
        // refresh and listener calls still happen.
        data.remove(uploadPic);
        adapter.refresh();
        if (listener != null) {
            // onItemRemoved fires before onDataChanged.
            listener.onItemRemoved();
            listener.onDataChanged();
        }
    }

    public List<PicItem> getData() {
        return data;
    }

    public OperateListener getOpareLinstener() {
        return listener;
    }

    /**
     * Returns an empty string when there are no items. Otherwise each url is followed by a comma,
     * so urls a and b give "a,b,".
     */
    public String getResult(){
        String result="";
        if(data ==null||data.size()==0){
            return result;
        }
        for(PicItem item:data){
            result += item.url+",";
        }
        return result;
    }

    public void setOpareLinstener(OperateListener listener) {
        this.listener = listener;
    }
}
