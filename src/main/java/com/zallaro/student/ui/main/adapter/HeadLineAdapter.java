/*
 * Shows headline items as list rows with a cover image, title, optional label and update time, and
 * opens a headline's H5 page in WebviewActivity when its row is tapped. The list comes from the
 * constructor and is kept by reference; appendHeadlines grows or replaces it in place and then
 * redraws the list.
 */
package com.zallaro.student.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.HeadLineModel;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadLineAdapter extends BaseAdapter{

    private Context context ;
    private LayoutInflater inflater;
    /**
     * The same list object passed to the constructor when that was not null, so appendHeadlines
     * changes the caller's list too.
     */
    private List<HeadLineModel> headlines ;

    public HeadLineAdapter(Context context, List<HeadLineModel> headlines) {
        this.context = context;
        this.headlines = headlines;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return headlines == null?0:headlines.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HeadLineViewHolder holder;
        // Rows are recycled: a new row is inflated and its views cached in a HeadLineViewHolder
        // tag; otherwise that tag is reused.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_headline_list, null);
            holder = new HeadLineViewHolder();
            holder.coverImage = (SimpleDraweeView)convertView.findViewById(R.id.ccoverImg);
            holder.title =  (TextView)convertView.findViewById(R.id.title);
            holder.label =  (TextView)convertView.findViewById(R.id.label);
            holder.updateTime = (TextView)convertView.findViewById(R.id.updateTime);
            convertView.setTag(holder);
        }else{
            holder = (HeadLineViewHolder)convertView.getTag();
        }

        // Final so the click listener below can capture the item for this position.
        final HeadLineModel headline = headlines.get(position);
        // The thumbnail URL is built from coverImg with the value 80, and the image is requested
        // at 100 by 80 dp in pixels, with courelist_def as the placeholder.
        ImageUtils.loadImage(holder.coverImage, ImageUtils.appendPercentThumbnail(headline.coverImg,80),DensityUtils.dp2px(context,100),
                DensityUtils.dp2px(context,80),R.drawable.courelist_def);
        holder.title.setText(headline.title);

        // Label 1 shows 推荐 and label 2 shows 最新. Any other value hides the label and clears its
        // text, so a recycled row does not keep an old label.
        if(headline.label == 1){
            holder.label.setText("推荐");
            holder.label.setVisibility(View.VISIBLE);
        }else if(headline.label == 2){            
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText("最新");
        }else{            
            holder.label.setVisibility(View.GONE);
            holder.label.setText("");
        }

        holder.updateTime.setText(headline.getUpdateTime());

        // A new listener is set on each bind, replacing the one from the row's previous item, so a
        // recycled row opens its current headline.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row without an h5Uri does nothing on tap. Otherwise the page opens and a
                // click_runtitle event is tracked with the URI.
                if(!TextUtils.isEmpty(headline.h5Uri)){
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("subject", headline.h5Uri);
                    context.startActivity(intent);
                    //上报点击统计
                    StatisticsUtils.trackJumpEvent(context,"click_runtitle",1,headline.h5Uri);
                }
            }
        });
        return convertView;
    }

    /**
     * 追加或刷新头条
     */
    public void appendHeadlines(List<HeadLineModel> headlines,boolean all){
        // Creates the list on first use when the constructor received null.
        if(this.headlines==null){
            this.headlines = new ArrayList<HeadLineModel>();
        }
        // With all set to true the old items are dropped first, so 10 items refreshed with 5 leave
        // 5, while appending 5 leaves 15. The headlines argument must not be null, because addAll
        // throws on null.
        if(all){
            this.headlines.clear();
        }
        this.headlines.addAll(headlines);
        notifyDataSetChanged();
    }






    class HeadLineViewHolder {
        SimpleDraweeView coverImage;
        TextView title;
        TextView label;//1：推荐 2：最新
        TextView updateTime;
    }

}
