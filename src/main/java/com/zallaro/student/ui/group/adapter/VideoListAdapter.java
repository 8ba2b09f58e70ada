/*
 * Lists videos with a cover image, title, duration and an expandable introduction, and starts
 * playback when a cover is tapped. The adapter owns one SparseBooleanArray that it hands to every
 * row's ExpandableTextView together with the row position, so that state belongs to the adapter
 * rather than to whichever recycled view shows the row. The video list comes from the constructor,
 * with null becoming empty, and updateVideos replaces or extends it before redrawing.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Video;
import com.zallaro.student.ui.group.widget.ExpandableTextView;
import com.zallaro.student.ui.video.activity.VideoActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor and shared by all rows for the adapter's lifetime.
	 */
	private final SparseBooleanArray expandStates;

    private LayoutInflater inflater;
	private Context context;
    private ArrayList<Video> videos;


    private class VideoViewHolder {

		public SimpleDraweeView cover;
        public ImageView playIcon;
        public TextView titleView;
        public TextView durationView;
        ExpandableTextView introView;

	}

    public VideoListAdapter(ArrayList<Video> videos, Context c ) {
        super();

        // The given list is kept, not copied, so updateVideos also alters the caller's list.
        this.videos = videos  == null ? new ArrayList<Video>() : videos;
		this.context = c;
		expandStates = new SparseBooleanArray();
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
        return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	public Video getVideo(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new VideoViewHolder();
            convertView = inflater
                        .inflate(R.layout.item_group_video, null);
			viewHolder.cover = (SimpleDraweeView) convertView.findViewById(R.id.coverImg);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.iamge_play);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.durationView = (TextView) convertView.findViewById(R.id.duration);
            viewHolder.introView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}

        final Video video = videos.get(position);

        // The cover is requested at the screen width and 180dp high, with events_logo as the
        // fallback drawable.
        ImageUtils.loadImage(viewHolder.cover, ImageUtils.appendPercentThumbnail(video.getCoverImg(), 75), DensityUtils.getScreenWidth(context), DensityUtils.dp2px(context, 180), R.drawable.events_logo);

        viewHolder.titleView.setText(video.getTitle());
        viewHolder.durationView.setText(video.getDuration());
        // The shared state map and this position go in with the text, so the widget gets the same
        // key each time this position is bound, whatever view holds it.
        viewHolder.introView.setTextWithState(video.getIntro(), expandStates, position);

        // Only the cover is clickable; the listener is replaced on each bind so it always refers
        // to the video now bound.
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is passed in its string form, together with the video URI and
                // title.
                VideoActivity.launch(v.getContext(), video.getVideoUri(), video.getId() + "", video.getTitle());
            }
        });

		return convertView;
	}
	
	/**
	 * isRefresh true clears the old items before adding; false appends, so 8 videos plus 4 new
	 * gives 12 rows.
	 */
	public void updateVideos(List<Video> videos , boolean isRefresh){
		if(this.videos==null){
			this.videos = new ArrayList<Video>();
		}
		if(isRefresh){
			this.videos.clear();
		}
		this.videos.addAll(videos);
		notifyDataSetChanged();
	}


}
