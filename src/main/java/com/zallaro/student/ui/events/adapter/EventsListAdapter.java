/*
 * Drives the events list inside a load-more RecyclerView. It shows either real event rows or a
 * single placeholder row for the no-data, failed or loading state. setItems appends or replaces
 * event data, and setListState records in listType which placeholder to show. getContentCount and
 * getContentItemType together turn an empty list into exactly one placeholder of the matching view
 * type. Event rows load a cover, text fields, a shared tinted eye icon and a throttled click that
 * opens the detail screen, and the error placeholder posts a string on the default EventBus.
 */
package com.zallaro.student.ui.events.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.events.EventsItem;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EventsListAdapter extends LoadMoreRecyclerView.LoadMoreAdapter {
    private Activity activity;
    private ArrayList<EventsItem> items;
    private Drawable eyeIcon;
    /**
     * A null list becomes an empty one so that later size checks work. The context is cast to
     * Activity, which throws for any other Context, and the Activity is later used to start the
     * detail screen.
     */
    public EventsListAdapter(Context context, ArrayList<EventsItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        activity = (Activity) context;
        eyeIcon = activity.getResources().getDrawable(R.drawable.ic_pass_eye_gray_24dp);
        // The eye icon is loaded and tinted once here, and every row shares it.
        eyeIcon = ImageUtils.tintDrawable(eyeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
    }
    /**
     * With clear false the new items are appended after the existing ones; with clear true the
     * list is replaced. The argument must not be null because addAll reads it.
     */
    public void setItems(ArrayList<EventsItem> items, boolean clear) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * This selects the placeholder shown for an empty list: 1 means no data, 2 means load failed,
     * and any other value means loading. It starts at 0, which gives the loading row.
     */
    public int listType;
    /**
     * Only a null items argument clears the list. A non-null argument is ignored, so the existing
     * event rows stay and only listType changes.
     */
    public void setListState(int type, ArrayList<EventsItem> items) {
        listType = type;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getContentCount() {
        // An empty list still reports one row so that a placeholder can fill it; for example, 0
        // items gives 1 and 5 items gives 5.
        return items != null && items.size() > 0 ? items.size() : 1;
    }
    //1000 无数据, 1001 加载失败, 1002 内容, 1003 加载中
    @Override
    public int getContentItemType(int position) {
        // With no items, listType 1 gives 1000, 2 gives 1001 and any other value gives 1003. When
        // items exist, every position gives 1002.
        return items.size() == 0 ? (listType == 1 ? 1000 : (listType == 2 ? 1001 : 1003)) : 1002;
    }
    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1002, 1000 or 1003 falls through to the error holder, which is how
        // 1001 reaches it.
        return viewType == 1002 ?
                new EventsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_events_list, parent, false)) :
                (viewType == 1000 ? new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_no_data, parent, false)) :
                        (viewType == 1003 ? new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false)) :
                                new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_no_intent, parent, false))));
    }
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are set up fully in their constructors and need no binding here.
        if (holder instanceof EventsViewHolder) {
            EventsViewHolder viewHolder = (EventsViewHolder) holder;
            if (items != null) {
                // The position is used directly as an index into items; event rows appear only
                // when the list is non-empty.
                final EventsItem item = items.get(position);
                // The cover URL goes through appendPercentThumbnail with 75 and is then loaded at
                // full screen width by 220dp, with the events logo as the fallback.
                ImageUtils.loadImage(viewHolder.cover, ImageUtils.appendPercentThumbnail(item.getCoverImg(),75),DensityUtils.getScreenWidth(activity), DensityUtils.dp2px(activity, 220.0F),R.drawable.events_logo);
                viewHolder.name.setText(item.getTitle());
                // Visibility is set on both branches because a recycled holder may still carry the
                // previous row's state.
                if (item.getSubtitle() == null || item.getSubtitle().isEmpty()) {
                    viewHolder.subtitle.setVisibility(View.GONE);
                } else {
                    viewHolder.subtitle.setVisibility(View.VISIBLE);
                    viewHolder.subtitle.setText(item.getSubtitle());
                }
                // When there is a distance, the address and the distance are joined into the
                // events_adress format, and a missing address becomes an empty string. Without a
                // distance the bare address is shown, and the row is hidden if the address is null
                // as well.
                if (item.getDistance() != null) {
                    viewHolder.address.setVisibility(View.VISIBLE);
                    String JL = item.getAddress()==null?"":item.getAddress();
                    viewHolder.address.setText(String.format(activity.getString(R.string.events_adress), JL+" "+item.getDistance()));
                } else if (item.getAddress() == null) {
                    viewHolder.address.setVisibility(View.GONE);
                } else {
                    viewHolder.address.setVisibility(View.VISIBLE);
                    viewHolder.address.setText(item.getAddress());
                }
                // The icon is shown only when the item has a group id.
                viewHolder.allianceIcon.setVisibility(item.getGroupId() == null ? View.GONE : View.VISIBLE);
                // The icon is rebuilt only if the field is null; the constructor normally sets it
                // already.
                if (eyeIcon == null) {
                    eyeIcon = activity.getResources().getDrawable(R.drawable.ic_pass_eye_gray_24dp);
                    eyeIcon = ImageUtils.tintDrawable(eyeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                }
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set here from the minimum size.
                eyeIcon.setBounds(0, 0, eyeIcon.getMinimumWidth(), eyeIcon.getMinimumHeight());
                viewHolder.viewCount.setCompoundDrawables(eyeIcon, null, null, null);
                // A null or empty count is shown as 0.
                if (!TextUtils.isEmpty(item.getViewCount())) {
                    viewHolder.viewCount.setText(item.getViewCount());
                } else {
                    viewHolder.viewCount.setText("0");
                }
                // The status is made visible first so that a recycled row which was hidden earlier
                // can show a status again.
                viewHolder.status.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(item.getProcessStatus())){
                    viewHolder.status.setVisibility(View.GONE);
                }else {
                    viewHolder.status.setText(item.getProcessStatus());
                }
                // Each bind subscribes a new click stream on the item view. throttleFirst keeps
                // only the first click in each one-second window, and the detail Activity receives
                // the item id under EVENTSID.
                com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.itemView)
                        .throttleFirst(1L, TimeUnit.SECONDS)//1秒不重复点击
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                activity.startActivity(new Intent(activity, EventsDetailActivity.class).putExtra("EVENTSID", item.getId()));
                            }
                        }, new Action1<Throwable>() {
                            // Errors from the click stream are ignored.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }
    }
    /**
     * Empty-state row with a fixed image and message, placed 50dp below the top and centered
     * horizontally. The casts require the layout root to be a LinearLayout.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout emptyLayout;
        ImageView emptyImage;
        TextView emptyText;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.common_loading_error);
            emptyImage = (ImageView) itemView.findViewById(R.id.no_data_img);
            emptyImage.setImageResource(R.drawable.no_data_group_course);
            emptyText = (TextView) itemView.findViewById(R.id.no_data_txt);
            emptyText.setText(activity.getString(R.string.events_list_nodata));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dp2px(activity, 50.0F), 0, 0);
            itemView.setLayoutParams(lp);
            ((LinearLayout) itemView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }
    /**
     * Failure row. A tap posts the string ErrorPush on the default EventBus for any subscriber
     * listening for it, unless ClickThrottle reports a quick repeat.
     */
    private class ErrorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout errorLayout;
        public ErrorViewHolder(View view) {
            super(view);
            errorLayout = (LinearLayout) view.findViewById(R.id.common_loading_error);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dp2px(activity, 50.0F), 0, 0);
            view.setLayoutParams(lp);
            errorLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isQuickClick()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post("ErrorPush");
                    }
                }
            });
        }
    }
    /**
     * Loading row with a fully transparent background, offset 100dp from the top. Unlike the other
     * placeholders, it uses FrameLayout params.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;
        public LoadingViewHolder(View view) {
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
            loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dp2px(activity, 100.0F), 0, 0);
            view.setLayoutParams(lp);
            ((LinearLayout) view).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }
    /**
     * Holds the views of one event row, looked up once for each inflated view.
     */
    private class EventsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView name;
        TextView subtitle;
        TextView address;
        ImageView allianceIcon;
        TextView viewCount;
        TextView status;
        public EventsViewHolder(View view) {
            super(view);
            cover=(SimpleDraweeView) view.findViewById(R.id.list_iamge);
            name=(TextView) view.findViewById(R.id.list_name);
            subtitle=(TextView) view.findViewById(R.id.list_title);
            address=(TextView) view.findViewById(R.id.list_adress);
            allianceIcon=(ImageView) view.findViewById(R.id.events_alliance_icon);
            viewCount=(TextView) view.findViewById(R.id.viewcount_tv);
            status=(TextView) view.findViewById(R.id.status_tv);
        }
    }
}
