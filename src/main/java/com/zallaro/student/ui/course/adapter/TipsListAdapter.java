/*
 * Lists the notices of one category, chosen by the type given to the constructor. For type 3 each
 * row shows the title and a detail image, and tapping it opens the notice detail. The first tap
 * also marks the notice read and posts a FlagHolder(true) event on EventBus. Other types show the
 * content in a plain white row that does not respond to clicks. Read rows get lighter text than
 * unread ones.
 */
package com.zallaro.student.ui.course.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.event.FlagHolder;
import com.zallaro.student.ui.course.fragment.TipsDetailFragment;

import java.util.ArrayList;

public class TipsListAdapter extends RecyclerView.Adapter {
    private ArrayList<MsgListModel> msgs;
    /**
     * Fixed for the adapter's lifetime, and 3 is the only value that makes rows clickable.
     */
    private int type;
    private BaseFragment fragment;
    private Activity activity;

    public TipsListAdapter(Activity activity, ArrayList<MsgListModel> msgs, BaseFragment fragment, int type) {
        this.msgs = msgs;
        this.fragment = fragment;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TipsListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tips_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TipsListHolder tlh = (TipsListHolder) holder;

        final MsgListModel msg = msgs.get(position);
        tlh.sendTimeText.setText(msg.sendTime);

        if (type == 3) {
            tlh.contentText.setText(msg.title);
            tlh.detailImage.setVisibility(View.VISIBLE);
            tlh.itemView.setBackgroundResource(R.drawable.bg_change_selector_white);
            tlh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!msg.hasRead) {
                        // The flag is set before the event is posted, so a second tap on the same
                        // notice posts nothing.
                        msg.hasRead = true;
                        notifyItemChanged(position);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(true));
                    }
                    fragment.start(TipsDetailFragment.newInstance(msg.noticeId));
                }
            });
        } else {
            tlh.contentText.setText(msg.content);
            tlh.detailImage.setVisibility(View.GONE);
            tlh.itemView.setBackgroundColor(activity.getResources().getColor(R.color.common_white));
            // Setting the white background and clearing the listener removes anything a recycled
            // holder may still carry.
            tlh.itemView.setOnClickListener(null);
        }

        // The colour is applied again on every bind, including the rebind that notifyItemChanged
        // causes after a tap, so a freshly read row turns lighter at once.
        if (msg.hasRead) {
            tlh.contentText.setTextColor(Color.parseColor("#999999"));
        } else {
            tlh.contentText.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    private static class TipsListHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView sendTimeText;
        public ImageView detailImage;

        public TipsListHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content);
            sendTimeText = (TextView) itemView.findViewById(R.id.sendTime);
            detailImage = (ImageView) itemView.findViewById(R.id.detail_img);
        }
    }
}
