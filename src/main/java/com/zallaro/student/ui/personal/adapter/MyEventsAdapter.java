/*
 * Lists the user's events with a cover image, title, short name with distance, and status, and
 * overlays events marked deleted. Tapping a live event opens its detail screen. Tapping a deleted
 * one asks for confirmation and then, depending on mode, cancels a favorite on the server, cancels
 * a signup on the server, or just drops the row. Both server calls are registered with the
 * fragment and remove the row by id once they succeed. updateEvents replaces or appends pages of
 * events.
 */
package com.zallaro.student.ui.personal.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.main.FocusCoupon;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.MyEventsModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;

public class MyEventsAdapter extends BaseAdapter {
    private LazyPagerFragment fragment;
    private List<MyEventsModel> events;
    /**
     * Decides what confirming the removal of a deleted event does. The default 1 cancels a
     * favorite, 2 cancels a signup, and any other value removes the row locally without a request.
     */
    private int mode=1;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    /**
     * The inflater comes from the fragment's activity, so the fragment must be attached when the
     * adapter is built. A null list is replaced by an empty one.
     */
    public MyEventsAdapter(LazyPagerFragment fragment,List<MyEventsModel> events)
    {
        this.fragment = fragment;
        this.events = events;
        this.inflater=fragment.getActivity().getLayoutInflater();
        if (this.events==null)
        {
            this.events=new ArrayList<>();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    public MyEventsModel getEvent(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // New rows are inflated and tagged with a holder; recycled rows reuse it.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_my_events, null);

            holder = new ViewHolder();

            holder.imageSdv = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title);
            holder.statusTv = (TextView) convertView.findViewById(R.id.processStatus);
            holder.abbreTv= (TextView) convertView.findViewById(R.id.abbreName);
            holder.focusDisabledRelt=(RelativeLayout) convertView.findViewById(R.id.focus_disabled_relt);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyEventsModel event =getEvent(position);




        // The cover is requested at the full screen width and 80 dp high. The URL passes through
        // appendPercentThumbnail with 90, and the course default drawable is the placeholder.
        ImageUtils.loadImage(holder.imageSdv,
                ImageUtils.appendPercentThumbnail(event.coverImg,90),
                DensityUtils.getScreenWidth(fragment.getActivity()),
                DensityUtils.dp2px(fragment.getActivity(),80.0F),
                R.drawable.course_detail_default);

        holder.titleTv.setText(event.title);

        holder.abbreTv.setText(event.abbreName);
        // The distance is appended after the short name. For example, name "A" with distance 2.5
        // shows "A 2.5km"; a null distance leaves just the name.
        if (event.distance!=null)
        {
            holder.abbreTv.append(" "+event.distance+"km");
        }
        holder.statusTv.setText(event.processStatus);

        // The overlay is set in both branches so a recycled row does not keep another event's
        // state.
        if (event.deleted)
        {
            holder.focusDisabledRelt.setVisibility(View.VISIBLE);
        }else
        {
            holder.focusDisabledRelt.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so it captures this row's event and position rather
        // than those of an earlier row that used the same view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event.deleted) {
                    new AlertDialog.Builder(fragment.getActivity())
                            .setMessage("该活动已失效，是否移除？")
                            .setCancelable(false)
                            .setNegativeButton(fragment.getActivity().getResources().getString(R.string.cancel), null)
                            .setPositiveButton(fragment.getActivity().getResources().getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // Picks the removal path from mode: 1 and 2 go through
                                            // the server and remove by id on success, and any
                                            // other value removes immediately.
                                            if (mode==1)
                                            {
                                                cancelFavorite(""+event.id);
                                            }else if(mode==2)
                                            {
                                                deleteEvent(""+event.id);
                                            }else
                                            {
                                                // Removes by the position captured when the row was
                                                // last drawn.
                                                removeEvent(position);
                                            }
                                        }
                                    }).show();
                } else {
                    // The event id is passed as a string extra under the key EVENTSID.
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), EventsDetailActivity.class).putExtra("EVENTSID", ""+event.id));
                }
            }
        });
        return convertView;
    }



    /**
     * When isNew is true the current contents are replaced; when false the new events are
     * appended, as for a second page. The events argument must not be null, since addAll would
     * throw.
     */
    public void updateEvents(List<MyEventsModel> events,boolean isNew)
    {
        if (this.events==null)
        {
            this.events=new ArrayList<>();
        }

        if (isNew)
        {
            this.events.clear();
        }

        this.events.addAll(events);

        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws; the index must be within the list.
     */
    public void removeEvent(int position)
    {
        events.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the event with this id, wherever the list has moved it since the request was sent.
     */
    private void removeEvent(String id)
    {
        // Compares the id with each event's id turned into a string and removes only the first
        // match. If nothing matches, the list is unchanged.
        for (int i = 0; i < events.size(); i++) {
            if (id.equals("" + events.get(i).id)) {
                removeEvent(i);
                break;
            }
        }
    }

    private void cancelFavorite(final String id)
    {
        // The server call takes the event id as its only parameter.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);

        Observable observable = RetrofitClient.getDefaultApiService().postFocusCoupon("favorite/activity/cancel",params);
        // The request runs on the schedulers set by applySchedulers and is unwrapped by
        // handleResponse. It is registered with the fragment through addSubscription, and the
        // doOnSubscribe step does nothing.
        fragment.addSubscription(observable
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<FocusCoupon>() {
                    @Override
                    public void onSuccess(FocusCoupon result) {
                        // On success the row is removed by id, not by the position that was
                        // tapped. On failure nothing happens and the row stays.
                        removeEvent(id);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })
        );
    }

    /**
     * Cancels the signup for this id. The response is unwrapped as a RequestInfo with
     * handleResponseInfo rather than as a data payload.
     */
    private void deleteEvent(final String id){

        Observable observable = RetrofitClient.getDefaultApiService().cancelEventSignup(id);
        fragment.addSubscription(observable
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .compose(ResponseTransformers.handleResponseInfo())
                .lift(new SoftSubscriberOperator<RequestInfo>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo result) {
                        // As with cancelling a favorite, success removes the row by id and failure
                        // leaves the list unchanged.
                        removeEvent(id);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })
        );
    }

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder
    {
        SimpleDraweeView imageSdv;
        TextView titleTv;
        TextView statusTv;
        TextView abbreTv;
        RelativeLayout focusDisabledRelt;
    }
}
