/*
 * Binds a RecyclerView of notice messages, showing each NoticeMsg's content and creation time. The
 * list is held by reference and a null list shows no rows. The ViewHolder resolves its two text
 * views once for each created row.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.main.NoticeMsg;

import java.util.List;

/**
 * 消息通知
 */
public class NoticeMsgAdapter extends RecyclerView.Adapter<NoticeMsgAdapter.ViewHolder> {
    private Context context;
    private List<NoticeMsg> notices;

    public NoticeMsgAdapter(Context context, List<NoticeMsg> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeMsg notice = notices.get(position);
        holder.content.setText(notice.getContent());
        holder.createTime.setText(notice.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notices == null ? 0 : notices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content, createTime;

        /**
         * Both text views are found once, here, so each bind only sets their text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content_tv);
            createTime = (TextView) itemView.findViewById(R.id.create_time_tv);
        }
    }
}
