/*
 * Supplies banner pages for a ViewPager from a list of ADHomeInfo, building a fresh AdBannerView
 * for each page and routing taps through openTarget, which maps a jump type to an activity launch
 * or an EventBus message. instantiateItem and destroyItem keep livePages at the number of pages
 * currently attached. notifyDataSetChanged copies that count into pendingRemovals, so the
 * getItemPosition calls that follow force every held page to be rebuilt. setInfos swaps in a new
 * list and starts that rebuild.
 */
package com.zallaro.student.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.student.bean.main.ADHomeInfo;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.main.widget.AdBannerView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.VIPDetailActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class HomeLoopViewpageAdapter extends PagerAdapter {
    private ArrayList<ADHomeInfo> infos;
    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE.
     */
    private int pendingRemovals = 0;
    /**
     * Pages added to a container and not yet destroyed: incremented in instantiateItem and
     * decremented in destroyItem.
     */
    private int livePages = 0;
    private Context context;
    public HomeLoopViewpageAdapter(Context context,ArrayList<ADHomeInfo> infos) {
        this.infos = infos;
        this.context=context;
    }
    @Override
    public int getCount() {
        return infos==null?0:infos.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Remembers how many pages the pager holds when data changes, so the next getItemPosition
        // calls report them as removed. For example, with 3 pages held the next 3 calls return
        // POSITION_NONE, which makes ViewPager rebuild every page instead of keeping stale images.
        this.pendingRemovals = livePages;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int res;
        if (pendingRemovals > 0) {
            pendingRemovals--;
            res = POSITION_NONE;//刷新后强制重建所有页面
        } else {
            // Once the counter is used up, this falls back to the PagerAdapter default, which
            // leaves the page where it is.
            res =super.getItemPosition(object);
        }
        return res;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is the AdBannerView itself, as returned by instantiateItem.
        return arg0 == arg1;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((AdBannerView) object);
        livePages--;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        // A new view is built for every instantiate call; pages are not reused.
        AdBannerView view=new AdBannerView(context,infos);
        view.setImageUrl(infos.get(position).getImgUrl());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up at tap time rather than at creation, so it reads from
                // whatever list setInfos last installed, and a null entry is ignored. The jump is
                // tracked as click_rotate before the target opens.
                ADHomeInfo info=infos.get(position);
                if (info==null) return;
                StatisticsUtils.trackJumpEvent(context,"click_rotate",info.getJumpType(),info.getUrl());
                openTarget(context, info.getJumpType(),info.getUrl());
            }
        });
        container.addView(view);
        livePages++;
        return view;
    }

    /**
     * Static, so it needs only a Context. Types 1 to 4 and 6 act only on a non-empty target. Types
     * 20 to 25 post a Msg carrying the same number on the default EventBus and ignore the target.
     * Any other type, 5 included, does nothing.
     */
    public static void openTarget(Context context, int jumpType, String target) {
        switch (jumpType){
            case 1://H5
                if (target!=null&&!target.isEmpty()){
                    // Type 1 passes the target URL to WebviewActivity as the extra subject.
                    Intent intent=new Intent(context, WebviewActivity.class);
                    intent.putExtra("subject",target);
                    context.startActivity(intent);
                }
                break;
            case 2://机构主页
                if (target!=null&&!target.isEmpty()){
                    context.startActivity(new Intent(context,GroupMainPageActivity.class).putExtra("com.key.searchGroup",target));
                }
                break;
            case 3://课程详情
                if (target!=null&&!target.isEmpty()){
                    Bundle bundle = new Bundle();
                    bundle.putString("csid", target);
                    context.startActivity(new Intent(context, CourseDetailActivity.class).putExtras(bundle));
                }
                break;
            case 4://活动详情
                if (target!=null&&!target.isEmpty()){
                    context.startActivity(new Intent(context,EventsDetailActivity.class).putExtra("EVENTSID",target));
                }
                break;
            case 6://VIP详情
                if (target!=null&&!target.isEmpty()){
                    // The target must parse as an int VIP id. A logged-in user goes straight to
                    // VIPDetailActivity; otherwise LoginActivity starts with the raw target as
                    // jumpUrl and request code 10, which needs the context to be an Activity. Any
                    // exception here, such as a non-numeric target, is caught and ignored, so the
                    // tap has no effect.
                    try {
                        if (UserSession.getInstance().isLoggedIn()){
                            context.startActivity(new Intent(context,VIPDetailActivity.class).putExtra("vip_id",Integer.parseInt(target)));
                        }else {
                            LoginActivity.start((Activity) context, new Intent(context, LoginActivity.class)
                                    .putExtra("jumpUrl", target),10);
                        }
                    }catch (Exception e){

                    }

                }
                break;
            case 20:
                EventBus.getDefault().post(new Msg(20));
                break;
            case 21:
                EventBus.getDefault().post(new Msg(21));
                break;
            case 22:
                EventBus.getDefault().post(new Msg(22));
                break;
            case 23:
                EventBus.getDefault().post(new Msg(23));
                break;
            case 24:
                EventBus.getDefault().post(new Msg(24));
                break;
            case 25:
                EventBus.getDefault().post(new Msg(25));
                break;
        }
    }

    public void setInfos(ArrayList<ADHomeInfo> infos) {
        // A null list is ignored, and the current pages stay in place.
        if (infos!=null) {
            this.infos = infos;
            notifyDataSetChanged();
        }
    }
}
