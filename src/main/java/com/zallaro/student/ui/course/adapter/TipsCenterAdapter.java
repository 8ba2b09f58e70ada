/*
 * Lists one summary row per notice category, showing its label, unread count, send time and a
 * preview. The upper part of a row opens the notice list for that category, and for category 3 the
 * lower part opens that single notice's detail. Both clicks lower the unread count held in the
 * shared model objects. Once no row has unread notices left, they post a BooleanHolder(true) event
 * on the default EventBus.
 */
package com.zallaro.student.ui.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.course.MsgCenterModel;
import com.zallaro.student.event.BooleanHolder;
import com.zallaro.student.ui.course.fragment.TipsDetailFragment;
import com.zallaro.student.ui.course.fragment.TipsListFragment;

import java.util.ArrayList;

public class TipsCenterAdapter extends RecyclerView.Adapter {
    /**
     * The click handlers change these model objects in place, so the list reference passed to the
     * constructor sees the new unread counts.
     */
    private ArrayList<MsgCenterModel> msgs;
    private BaseFragment fragment;

    public TipsCenterAdapter(ArrayList<MsgCenterModel> msgs, BaseFragment fragment) {
        this.msgs = msgs;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TipsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tipscenter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TipsHolder th = (TipsHolder) holder;

        final MsgCenterModel msg = msgs.get(position);
        th.noticeTypeText.setText(getNoticeTypeName(msg.noticeType));
        //未读消息按钮
        if (msg.unreadNum > 0) {
            th.unreadText.setText(msg.unreadNum + "条未读");
        } else {
            th.unreadText.setText("");
        }

        th.sendTimeText.setText(msg.sendTime);
        // Category 3 rows preview the title, and all other rows preview the content.
        if (msg.noticeType == 3) {
            th.contentText.setText(msg.title);
        } else {
            th.contentText.setText(msg.content);
        }

        if (msg.noticeType == 3) {
            // Only category 3 gets a clickable lower area, and the else branch resets the
            // background and removes the listener so a recycled holder does not keep them.
            th.bottomLayout.setBackgroundResource(R.drawable.bg_change_tipcenter_02);
            th.bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.unreadNum > 0) {
                        // Opening one notice counts as reading one: an unread count of 3 becomes
                        // 2, and the row rebinds to show it.
                        msg.unreadNum -= 1;
                        notifyItemChanged(position);

                        if (!hasUnread()) {
                            // The event is posted only when the last unread notice across all rows
                            // is cleared, not on every decrease.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(true));
                        }
                    }
                    fragment.start(TipsDetailFragment.newInstance(msg.noticeId));
                }
            });
        } else {
            th.bottomLayout.setBackgroundResource(R.drawable.border_gray_02);
            th.bottomLayout.setOnClickListener(null);
        }

        th.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For other categories, opening the list marks the whole category read by zeroing
                // its count. Category 3 is skipped here because its count drops one notice at a
                // time through the lower area.
                if (msg.unreadNum > 0 && msg.noticeType != 3) {
                    msg.unreadNum = 0;
                    notifyItemChanged(position);

                    if (!hasUnread()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(true));
                    }
                }
                fragment.start(TipsListFragment.newInstance(msg.noticeType));
            }
        });
    }

    /**
     * Scans the rows in order and returns as soon as it finds one with unread notices.
     */
    private boolean hasUnread() {
        for (MsgCenterModel msg : msgs) {
            if (msg.unreadNum > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps category codes 1 to 5 to fixed labels, and any other code keeps the default label
     * assigned first.
     */
    public static String getNoticeTypeName(int noticeType) {
        String s = "消息提醒";
        switch (noticeType) {
            case 1:
                s = "考勤提醒";
                break;
            case 2:
                s = "上课提醒";
                break;
            case 3:
                s = "温馨提醒";
                break;
            case 4:
                s = "续费提醒";
                break;
            case 5:
                s = "补课提醒";
                break;
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    private static class TipsHolder extends RecyclerView.ViewHolder {
        public TextView noticeTypeText;
        public TextView unreadText;
        public TextView contentText;
        public TextView sendTimeText;
        public LinearLayout topLayout;
        public LinearLayout bottomLayout;


        public TipsHolder(View itemView) {
            super(itemView);
            noticeTypeText = (TextView) itemView.findViewById(R.id.noticeType);
            unreadText = (TextView) itemView.findViewById(R.id.unreadNum);
            contentText = (TextView) itemView.findViewById(R.id.content);
            sendTimeText = (TextView) itemView.findViewById(R.id.sendTime);
            topLayout = (LinearLayout) itemView.findViewById(R.id.top);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom);
        }
    }
}
