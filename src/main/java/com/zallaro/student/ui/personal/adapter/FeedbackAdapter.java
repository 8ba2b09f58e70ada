/*
 * Shows feedback entries, with each row giving the sender's avatar and name, the question text
 * and, when present, a reply line. The list passed to the constructor is held by reference. After
 * the caller changes that list, refresh redraws the rows. A null or empty list shows no rows.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.FeedbackModel;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
    Context context;
    List<FeedbackModel> feedbacks;
    public FeedbackAdapter(Context context,List<FeedbackModel> feedbacks) {
        this.context = context;
        this.feedbacks=feedbacks;
    }

    /**
     * Redraws the list after the caller has changed the list it passed in.
     */
    public void refresh(){
        synchronized (this){
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
       // A null list and an empty list both give zero rows.
       return  feedbacks==null || feedbacks.size()==0 ?0 : feedbacks.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once with a tagged ViewHolder; recycled rows reuse it.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_list, null);
            holder = new ViewHolder();

            holder.questionTv = (TextView) convertView.findViewById(R.id.question_tv);
            holder.answerTv = (TextView) convertView.findViewById(R.id.answer_tv);
            holder.iconSdv = (SimpleDraweeView) convertView.findViewById(R.id.icon_img_sdv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        FeedbackModel feedbackModel=feedbacks.get(position);


        // The reply line is shown only when the remark is non-empty. Visibility is set in both
        // branches because a recycled row could otherwise keep an earlier reply.
        if (!TextUtils.isEmpty(feedbackModel.getRemark()))
        {
            // The remark is shown after a fixed reply label.
            holder.answerTv.setText("星学堂回复："+feedbackModel.getRemark());
            holder.answerTv.setVisibility(View.VISIBLE);
        }else
        {
            holder.answerTv.setVisibility(View.GONE);
        }

        // The avatar is loaded resized to 150 by 150.
        ImageUtils.loadResizedImage(holder.iconSdv,feedbackModel.getLogo(),150,150);
        holder.nameTv.setText(feedbackModel.getName());
        holder.questionTv.setText(feedbackModel.getContent());

        return convertView;

    }

    public class ViewHolder
    {
        public TextView questionTv, answerTv,nameTv;
        public SimpleDraweeView iconSdv;
    }
}
