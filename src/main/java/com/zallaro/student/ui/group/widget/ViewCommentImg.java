/*
 * Shows a list of Pic items as a three-column grid of images and opens a full-screen viewer when
 * one is tapped. setData stores the same list reference both in the view's pics field and in the
 * inner adapter, then refreshes. getView reads the adapter's reference while the click handler
 * reads the view's field, so both work on one list. A tap collects every Pic URI in list order and
 * starts ShowBigImgActivity at the tapped index. The view must be built with an Activity context,
 * because it keeps that context cast to Activity to start the viewer.
 */
package com.zallaro.student.ui.group.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ViewCommentImg extends MyGridView {
    private Activity activity;
    CommentImgAdapter adapter;
    List<Pic> pics;

    public ViewCommentImg(Context context) {
        this(context, null);
    }

    public ViewCommentImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewCommentImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context; the result is needed to start the viewer and set its enter
        // animation.
        activity = (Activity) context;
        setupGrid();
    }

    public void setupGrid() {
        setNumColumns(3);
        setHorizontalSpacing(DensityUtils.dp2px(getContext(), 13.0F));
        setVerticalSpacing(DensityUtils.dp2px(getContext(), 13.0F));
        adapter = new CommentImgAdapter(getContext());
        setAdapter(adapter);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ShowBigImgActivity.class);
                // The viewer gets every image, not only the tapped one, so CUR is the tapped
                // position within this full list: for three pics with index 2 tapped, DATA holds
                // three URIs and CUR is 2.
                ArrayList<CharSequence> uris = new ArrayList<>();;
                for (Pic pic : pics) {
                    uris.add(pic.getUri());
                }
                intent.putCharSequenceArrayListExtra("DATA",uris);
                intent.putExtra("CUR", position);
                intent.putExtra("IFDEL",false);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.zoom_in, 0);
            }
        });
    }

    /**
     * 为gridview添加数据
     * @param data
     */
    public void setData(ArrayList<Pic> data) {
        // The adapter must hold the new list before refresh triggers notifyDataSetChanged, or the
        // redraw would still read the old one.
        adapter.setPics(data);
        pics = data;
        adapter.refresh();
    }

    public class CommentImgAdapter extends BaseAdapter {
        Context context;
        List<Pic> pics;

        public CommentImgAdapter(Context context) {
            this.context = context;
        }

        public void setPics(List<Pic> pics) {
            this.pics = pics;
        }

        public void refresh() {
            synchronized (this) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero cells, so the grid stays empty before
            // setData or after an empty list is set.
            return (pics == null || pics.size() == 0) ? 0 :
                    pics.size();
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
            ViewHolder holder;
            if (convertView == null) {
                // New rows are inflated without a parent and tagged with a ViewHolder; recycled
                // rows reuse the tagged holder, so findViewById runs once per row view.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_group_comment_img, null);
                holder = new ViewHolder();
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_img_sdv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.pic = pics.get(position);
            ImageUtils.loadImage(holder.icon, holder.pic.getUri(),
                    DensityUtils.dp2px(context, 120.0F),
                    DensityUtils.dp2px(context, 120.0F), R.drawable.art_item_bg);
            return convertView;
        }

        public class ViewHolder {
            public SimpleDraweeView icon;
            public Pic pic;
        }
    }
}
