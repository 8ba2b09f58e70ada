/*
 * A four-column grid of picked pictures preceded by an add tile. Adapter position 0 is the add
 * tile and positions 1 to n map to list indices 0 to n-1; addItem inserts at the front, so the
 * newest picture sits next to the add tile. The view and its adapter share one list, handed over
 * in init, and every change goes through addItem or removeItem, which refresh the grid and notify
 * the listener. getResult joins the item values with commas.
 */
package com.zallaro.student.ui.personal.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewPicUpload extends MyGridView {

    /**
     * onAddClick fires only while the add tile is clickable, that is while fewer than maxCount
     * pictures are held.
     */
    public interface OperateListener {
        /**
         * 添加点击
         */
        public void onAddClick();

        /**
         * 删除点击
         */
        public void onRemoveClick();

        /**
         * 数据有变化
         */
        public void onDataChanged();

    }

    /**
     * May be null; each call site checks it first.
     */
    OperateListener listener;

    /**
     * url is loaded into the preview cell; value is what getResult joins.
     */
    public static class PicItem {
        public String url;
        public String value;
    }

    List<PicItem> items;

    /**
     * Only the add tile's clickable state enforces this limit; addItem does not check it.
     */
    int maxCount = 5;
    PicAdapter adapter;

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
        items = new ArrayList<>();

        setNumColumns(4);
        setSelector(R.color.transparent);
        setVerticalSpacing(DensityUtils.dp2px(getContext(), 3));
        setHorizontalSpacing(DensityUtils.dp2px(getContext(), 3));
        adapter = new PicAdapter();
        setAdapter(adapter);
        // Hands the adapter the same list object, so later changes to items show after a refresh.
        adapter.setItems(items);
    }

    /**
     * 获得最后的ID 多个之间用,分割
     *
     * @return
     */
    public String getResult() {
        // Every value is followed by a comma: values a and b give "a,b,", an empty list gives "",
        // and a null value is written as null.
        String result = "";
        if (items != null && items.size() != 0) {
            for (PicItem item : items) {
                result += item.value + ",";
            }
        }
        return result;
    }

    public List<PicItem> getData() {
        // Returns the live list; changes made through it show only after a refresh and do not
        // notify the listener.
        return items;
    }

    /**
     * 添加一张图片 请在添加之前看数量是否超出
     *
     * @param item
     */
    public void addItem(PicItem item) {
        // Index 0 is adapter position 1, right after the add tile.
        items.add(0, item);
        adapter.refresh();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 移除图片
     *
     * @param item
     */
    public void removeItem(PicItem item) {
        // PicItem does not override equals, so the exact instance is removed; the delete button
        // passes the one bound to its cell.
        items.remove(item);
        adapter.refresh();
        if (listener != null) {
            // onRemoveClick comes before onDataChanged.
            listener.onRemoveClick();
            listener.onDataChanged();
        }
    }

    public class PicAdapter extends BaseAdapter {

        List<PicItem> items;

        public void setItems(List<PicItem> items) {
            this.items = items;
            refresh();
        }

        public void refresh() {
            synchronized (this) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            int count = (items == null || items.size() == 0) ? 0 : items.size();
            // The extra cell is the add tile: 3 items give 4 cells, and an empty or null list
            // gives 1.
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            // Unused by this class; cells find their item through the ViewHolder.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Square cell side: screen width minus 35dp, divided by 4; on a 1080px screen at 3x
            // density, (1080 − 105) / 4 = 243px.
            int width = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 35)) / 4;
            if (convertView == null) {
                // Inflated without a parent, so grid layout params are set explicitly.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_pic_upload, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
                holder = new ViewHolder();

                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.img_sdv);
                holder.deleteView = convertView.findViewById(R.id.del_iv);
                holder.addView = convertView.findViewById(R.id.img_add);

                // The listeners are attached once per created cell and read the holder at click
                // time, so they follow whatever item the recycled cell is bound to.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewHolder vh = (ViewHolder) v.getTag();
                        ViewPicUpload.this.removeItem(vh.item);
                    }
                });

                holder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });

                convertView.setTag(holder);
                // Lets the delete click find the holder and its current item.
                holder.deleteView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == 0) {
                holder.item = null;
                holder.imageView.setVisibility(View.GONE);
                holder.addView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
                // The add tile is clickable only below maxCount, and selected once the limit is
                // reached, so its drawable state can show that it is full.
                holder.addView.setClickable(maxCount > ViewPicUpload.this.items.size());
                holder.addView.setSelected(maxCount > ViewPicUpload.this.items.size() ? false : true);

            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                // The offset of one skips the add tile.
                holder.item = items.get(position - 1);
                // Decodes at the cell size, and reuses the recycled cell's old controller.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(holder.item.url)).setResizeOptions(new ResizeOptions(width, width))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(holder.imageView.getController()).setImageRequest(request).build();

                holder.imageView.setController(controller);
            }

            return convertView;
        }

    }

    public class ViewHolder {
        /**
         * Null for the add tile.
         */
        public PicItem item;
        public SimpleDraweeView imageView;
        public View deleteView;
        public View addView;
    }

    public OperateListener getOpareLinstener() {
        return listener;
    }

    public void setOpareLinstener(OperateListener opareLinstener) {
        this.listener = opareLinstener;
    }

}
