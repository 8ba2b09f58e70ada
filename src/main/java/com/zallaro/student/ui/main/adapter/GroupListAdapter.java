/*
 * Binds a list of Group objects to list rows, reusing each row's inflated views through a
 * GroupViewHolder stored in the row's tag. Callers set the list with setGroups and then call
 * refresh, which only notifies observers, so rows are drawn from whatever list reference the
 * adapter holds at the next getView. Each row has one of two layouts, chosen by isJoined: a joined
 * group shows its cover image, order and score, while any other group shows its address and
 * subjects instead.
 */
package com.zallaro.student.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{
	/**
	 * Held by reference and not copied here, so changes the caller makes to this list appear after
	 * refresh.
	 */
	List<Group> groups ;
	Context context;
	public GroupListAdapter(Context context) {
		this.context = context;
	}
	
	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}
	
	/**
	 * Only calls notifyDataSetChanged, while holding this adapter's monitor.
	 */
	public void refresh(){
		synchronized (this) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty one.
		return (groups==null||groups.size() == 0) ? 0 : groups.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A null convertView means a new row must be inflated and its views looked up once; a
		// recycled row gives back the holder saved in its tag, so every view below must be reset
		// for the new group.
		GroupViewHolder holder;
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_group_mainpage, null);
			holder = new GroupViewHolder();
			holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.image_group_sdv);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_group_tv);
			holder.tagText = (TextView) convertView.findViewById(R.id.tag_group_tv);
			holder.orderText = (TextView) convertView.findViewById(R.id.order_group_tv);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_group_tv);
			holder.regionText = (TextView) convertView.findViewById(R.id.region_group_tv);
			holder.subjectsText = (TextView) convertView.findViewById(R.id.subjects_group_tv);
			holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_group_rl);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		// Records which group the row now shows.
		holder.group = groups.get(position);

		holder.nameText.setText(holder.group.getGroupName());

		// The region line is hidden only when both the region name and the distance are empty.
		if(TextUtils.isEmpty(holder.group.getRegionName())&&TextUtils.isEmpty(holder.group.getDist())){
			holder.regionText.setVisibility(View.GONE);
		}else {
			holder.regionText.setVisibility(View.VISIBLE);
			// String.format writes a null argument as the text null, so the replace calls remove "
			// nullkm" first and then any remaining "null", leaving only the part that is present.
			holder.regionText.setText(String.format(context.getString(R.string.group_region_dis),holder.group.getRegionName(),holder.group.getDist()).replace(" nullkm","").replace("null",""));
		}

		// Both branches set the visibility of every view they touch, because a recycled row may
		// still carry the other layout.
		if (holder.group.isJoined()) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.orderText.setVisibility(View.VISIBLE);
			holder.scoreText.setVisibility(View.VISIBLE);
			holder.subjectsText.setVisibility(View.GONE);
			holder.tagText.setMaxLines(1);
			holder.tagText.setText(holder.group.getTag());
			holder.tagText.setVisibility(TextUtils.isEmpty(holder.group.getTag())?View.GONE:View.VISIBLE);
			// Overrides the VISIBLE set above, so the order line shows only for an order number
			// above 0.
			holder.orderText.setVisibility(holder.group.getOrderNum()>0?View.VISIBLE:View.GONE);
			String str=context.getString(R.string.group_agv_score_3);
			// When the score equals the text 暂无, the text F5782D in the HTML template is replaced
			// with 999999 before the score is formatted in.
			if (holder.group.getGroupScore().equals("暂无")){
				str=str.replace("F5782D","999999");
			}
			holder.orderText.setText(Html.fromHtml(String.format(context.getString(R.string.group_order), holder.group.getOrderNum())));
			holder.scoreText.setText(Html.fromHtml(String.format(str, holder.group.getGroupScore())));
			// The cover is requested at the full screen width and 120 dp tall, both converted to
			// pixels, with group_default_list as the fallback drawable.
			ImageUtils.loadImage(holder.coverImage, holder.group.getCoverImg(),DensityUtils.dp2px(context,DensityUtils.getScreenWidthDp(context)),
					DensityUtils.dp2px(context,120),R.drawable.group_default_list);
		} else {
			holder.imageLayout.setVisibility(View.GONE);
			holder.orderText.setVisibility(View.GONE);
			holder.scoreText.setVisibility(View.GONE);
			holder.subjectsText.setVisibility(View.VISIBLE);
			// Undoes the one-line limit that a joined row may have set, so a long address can
			// wrap.
			holder.tagText.setMaxLines(Integer.MAX_VALUE);
			holder.tagText.setText(holder.group.getAddress());
			holder.tagText.setVisibility(TextUtils.isEmpty(holder.group.getAddress())?View.GONE:View.VISIBLE);
			holder.subjectsText.setText(holder.group.getSubjects());
			holder.subjectsText.setVisibility(TextUtils.isEmpty(holder.group.getSubjects())?View.GONE:View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's looked-up views plus the Group it last displayed, and is attached to the row
	 * as its tag.
	 */
	public class GroupViewHolder {
		public SimpleDraweeView coverImage;
		public TextView nameText;
		public TextView tagText;
		public TextView orderText;
		public TextView scoreText;
		public TextView regionText;
		public TextView subjectsText;
		public RelativeLayout imageLayout;
		public Group group;
	}
}
