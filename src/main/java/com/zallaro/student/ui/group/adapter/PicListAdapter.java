/*
 * Shows a list of pictures as thumbnails and opens a full-size viewer when a row is tapped. The
 * adapter keeps the list it was given, or a new empty one for null, and updatePics replaces or
 * extends its contents and then redraws. Each tap passes every picture URI plus the tapped
 * position to ShowBigImgActivity, so the viewer gets the whole set and the starting picture.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Pic> pics;

    private class PicViewHolder {

		public SimpleDraweeView image;

	}

	public PicListAdapter(ArrayList<Pic> pics, Context c) {
		super();
        // The caller's list is kept as is, not copied, so updatePics also changes that list.
        this.pics = pics == null ? new ArrayList<Pic>() : pics;
		this.context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return getPic(position);
	}

	public Pic getPic(int position) {
		return pics == null ? null : pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder ;
		if (convertView == null) {
            viewHolder = new PicViewHolder() ;
			convertView = inflater.inflate(
					R.layout.item_group_pic_list, null);
            viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.uri);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }

        final Pic pic = pics.get(position);

        // The thumbnail is requested at the full screen width and 150dp high, with events_logo
        // passed as the fallback drawable.
        ImageUtils.loadImage(viewHolder.image, ImageUtils.appendPercentThumbnail(pic.getUri(), 80), DensityUtils.getScreenWidth(context), DensityUtils.dp2px(context, 150), R.drawable.events_logo);

        // A new listener is attached on every bind, replacing the one from the row's previous
        // position, so the captured position always matches what a recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics != null && pics.size() > 0) {
                    ArrayList<CharSequence> urls = new ArrayList<>();
                    for (Pic img : pics) {
                        urls.add(img.getUri());
                    }
                    // URIs go under the key DATA and the tapped index under CUR; with three
                    // pictures and a tap on the second row, CUR is 1.
                    context.startActivity(new Intent(context, ShowBigImgActivity.class).putCharSequenceArrayListExtra("DATA", urls).putExtra("CUR", position));
                }
            }
        });


		return convertView;
	}
	
	/**
	 * With isRefresh true the old items are cleared before the new ones are added; with false they
	 * are appended, so 10 existing plus 5 new gives 15 rows.
	 */
	public void updatePics(List<Pic> pics , boolean isRefresh){
		if(this.pics==null){
			this.pics = new ArrayList<Pic>();
		}
		if(isRefresh){
			this.pics.clear();
		}
		this.pics.addAll(pics);
		notifyDataSetChanged();
	}
	

}
