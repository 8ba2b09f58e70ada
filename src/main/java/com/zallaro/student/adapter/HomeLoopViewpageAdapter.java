/*
 * Supplies the pages of a home banner ViewPager, one AdImageView per ADHomeInfo entry, each
 * showing that entry's image URL and carrying a click listener bound to its position. The view
 * returned by instantiateItem is itself the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container. Replacing the list through setAds calls
 * notifyDataSetChanged, which arms refreshCount so that the next getItemPosition calls force every
 * live page to be rebuilt. handleAdAction maps an ad type code and its data string to an activity
 * launch or an EventBus message.
 */
package com.zallaro.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.student.MyApp;
import com.zallaro.student.activity.WebviewActivity;
import com.zallaro.student.events.activity.EventsDetailActivity;
import com.zallaro.student.group.GroupMainPageActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.activity.VIPDetailActivity;
import com.zallaro.student.search.activity.CourseDetailActivity;
import com.zallaro.student.video.activity.VideoDetailActivity;
import com.zallaro.student.view.AdImageView;
import com.zallaro.student.vo.ADHomeInfo;
import com.zallaro.student.vo.Msg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeLoopViewpageAdapter extends PagerAdapter {
    /**
     * Backing list; when it is null the pager sees zero pages.
     */
    ArrayList<ADHomeInfo> ads;
    /**
     * How many of the upcoming getItemPosition calls still answer POSITION_NONE; it is set to the
     * page count on each data change and counted down to zero.
     */
    private int refreshCount = 0;
    private Context context;

    public HomeLoopViewpageAdapter(Context context, ArrayList<ADHomeInfo> ads) {
        this.ads = ads;
        this.context = context;
    }

    /**
     * 页面清空或销毁时会调用
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        removePage(container, position, object);
    }

    public void removePage(ViewGroup container, int position, Object object) {
        // The object is the AdImageView created in instantiateItem, so the cast holds for pages
        // this adapter made.
        container.removeView((AdImageView) object);
    }

    @Override
    public int getCount() {
        return this.ads == null ? 0 : this.ads.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be set before super.notifyDataSetChanged, because the ViewPager asks
        // getItemPosition for each live page during that call; with 3 ads, the first 3 calls
        // return POSITION_NONE and later ones fall back to the default.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    public void setAds(ArrayList<ADHomeInfo> models) {
        // A null list is ignored, which keeps the current pages rather than emptying the pager.
        if (models == null) {
            return;
        }
        ads = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新数据后，让现有的每个页面都重新创建
        if (refreshCount > 0) {
            refreshCount--;
            return PagerAdapter.POSITION_NONE;
        }
        // The default PagerAdapter answer is POSITION_UNCHANGED, so pages are kept once the
        // countdown has run out.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be a valid index into ads, or get() throws.
        final AdImageView adImageView = new AdImageView(context, ads);
        adImageView.setImageUrl(ads.get(position).getImgUrl());
        adImageView.setOnClickListener(new AdClickListener(this, position));
        // The pager keeps only the returned key and relies on the adapter to attach the page, so
        // the view must be added here.
        container.addView(adImageView);
        return adImageView;
    }

    /**
     * 判断instantiateItem()方法所返回来的Key与一个页面视图是否是原先那一个。
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Types 1 to 6 open a screen only when data is non-null and non-empty, passing data under a
     * per-screen extra key; types 20 to 23 post a Msg carrying the same code; any other type does
     * nothing.
     */
    private void handleAdAction(int type, String data) {
        switch (type) {
            case 1:
                if (data != null && !data.isEmpty()) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("subject", data);
                    context.startActivity(intent);
                }

                break;
            case 2:
                if (data != null && !data.isEmpty()) {
                    Intent intent = new Intent(context,
                            GroupMainPageActivity.class);
                    intent.putExtra("com.key.searchGroup", data);
                    context.startActivity(intent);
                }

                break;

            case 3:// 课程详情
                if (data != null && !data.isEmpty()) {

                    Bundle bundle = new Bundle();
                    String sid = String.valueOf(data);
                    bundle.putString("csid", sid);
                    Intent ITcontact = new Intent(context,
                            CourseDetailActivity.class).putExtras(bundle);
                    context.startActivity(ITcontact);
                }
                break;

            case 4:// 活动
                if (data != null && !data.isEmpty()) {
                    Intent intent_ = new Intent(context,
                            EventsDetailActivity.class);
                    String id = String.valueOf(data);
                    intent_.putExtra("EVENTSID", id);
                    context.startActivity(intent_);
                }
                break;
            case 5:// 微视频
                if (data != null && !data.isEmpty()) {
                    int id = 0;
                    try {
                        // Non-numeric data throws NumberFormatException, which the empty catch
                        // swallows, so the click does nothing: for example "12" opens video 12,
                        // while "abc" opens nothing.
                        id = Integer.parseInt(data);
                        Intent intents = new Intent(context,
                                VideoDetailActivity.class);
                        intents.putExtra("showId", id);
                        context.startActivity(intents);
                    } catch (Exception e) {
                    }
                }
                break;
            case 6:// vip
                if (data != null && !data.isEmpty()) {
                    try {
                        // Logged-in users go straight to the VIP screen with the parsed id; others
                        // are sent to login with the raw data as jumpUrl and request code 10. That
                        // branch needs context to be an Activity, otherwise the cast fails and the
                        // exception is swallowed below.
                        if (MyApp.isLoggedIn()) {
                            Intent intents = new Intent(context,
                                    VIPDetailActivity.class);
                            intents.putExtra("vip_id", Integer.parseInt(data));
                            context.startActivity(intents);
                        } else {
                            ((Activity) context).startActivityForResult(
                                    new Intent(context, LoginActivity.class)
                                            .putExtra("jumpUrl", data), 10);
                        }
                    } catch (Exception e) {
                    }

                }
                break;
            case 23:
                EventBus.getDefault().post(new Msg(23));
                break;
            case 22:
                EventBus.getDefault().post(new Msg(22));
                break;
            case 21:
                EventBus.getDefault().post(new Msg(21));
                break;
            case 20:
                EventBus.getDefault().post(new Msg(20));
                break;
        }

    }

}
