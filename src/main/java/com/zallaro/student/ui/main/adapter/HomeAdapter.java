/*
 * Builds the home screen's scrolling list as one RecyclerView adapter over five lists from a
 * HomeMode. Rows are laid out in a fixed order: one row holding the rotating banner pager and the
 * headline flipper, then the category cells, a header, the special cells, a second header, then
 * the group cells. getItemViewType maps a position to one of six view types from that layout, and
 * the bind methods undo the same offsets to index into their list. Two flags set by the
 * constructor and updateData make the banner and headline setup run only on the first bind of row
 * 0 after each data load. If the RecyclerView uses a GridLayoutManager, onAttachedToRecyclerView
 * sets how many spans each row type takes.
 */
package com.zallaro.student.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.ADHomeInfo;
import com.zallaro.student.bean.main.HomeMode;
import com.zallaro.student.event.CourseEvent;
import com.zallaro.student.event.FragmentFlagHolder;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.HeadLineActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.fragment.HomeFragment;
import com.zallaro.student.ui.search.fragment.AllCourseFragment;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.RollingFlipperView;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 首页内容adapter
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //轮播图
    public static final int LOOPVIEW_FLAG = 0xff01;
    //分类
    public static final int CATEGORY_FLAG = 0xff03;
    //专场
    public static final int SPECIAL_FLAG = 0xff04;
    //社团
    public static final int GROUP_FLAG = 0xff06;

    /**
     * View type of the header row placed between the categories and the specials.
     */
    public static final int SPECIAL_HEAD_FLAG = 0xff10;
    //社团标题
    public static final int GROUP_HEAD_FLAG = 0xff09;

    /**
     * When true, the next bind of row 0 sets up the banner pager, then clears the flag. A bind
     * with no banners leaves it true, so a later bind tries again.
     */
    private boolean showRotates = true;
    /**
     * When true, the next bind of row 0 builds the headline pages and the row's click handler,
     * then clears the flag.
     */
    private boolean showHeadlines = true;

    /**
     * The banner pager from the most recently created LoopHolder. It is null until that row's
     * holder exists.
     */
    private LoopViewPager loopPager;
    private HomeFragment homeFragment;

    private ArrayList<ADHomeInfo> rotates;//轮播
    private ArrayList<ADHomeInfo> specials;//专场
    private ArrayList<ADHomeInfo> subjects;//分类
    private ArrayList<ADHomeInfo> groups;//社团

    private ArrayList<ADHomeInfo> headlines;//头条

    private Activity activity;

    /**
     * Created on the first banner bind, then reused with its data replaced through setInfos on
     * later loads.
     */
    private HomeLoopViewpageAdapter loopAdapter;

    /**
     * The context is cast to Activity, so it must be one. The lists are stored as given, not
     * copied.
     */
    public HomeAdapter(Context context, final HomeMode mode, boolean showRotates, HomeFragment homeFragment) {
        this.activity = (Activity) context;
        this.rotates = mode.getRotates();
        this.specials = mode.getSpecials();
        this.subjects = mode.getSubjects();
        this.groups = mode.getGroups();
        this.headlines = mode.getHeadlines();

        this.showRotates = showRotates;
        this.showHeadlines = true;

        this.homeFragment=homeFragment;
    }

    /**
     * Replaces all five lists and sets both flags back to true, so the next bind of row 0 rebuilds
     * the banner and headlines. It then redraws every row.
     */
    public void updateData(HomeMode mode, boolean showRotates) {
        this.rotates = mode.getRotates();
        this.specials = mode.getSpecials();
        this.subjects = mode.getSubjects();

        this.headlines = mode.getHeadlines();

        this.groups = mode.getGroups();

        this.showRotates = showRotates;
        this.showHeadlines = true;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these six values, so one of the cases always assigns vh.
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case LOOPVIEW_FLAG://轮播图
                vh = new LoopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_loopview, parent, false));
                break;
            case CATEGORY_FLAG://分类
                vh = new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_item, parent, false));
                break;
            case SPECIAL_HEAD_FLAG:
                vh = new EventsHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recyview_top, parent, false));
                break;
            case SPECIAL_FLAG://专场
                vh = new SpecialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_special_item, parent, false));
                break;
            case GROUP_HEAD_FLAG:
                vh = new GroupHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recyview_top_group, parent, false));
                break;
            case GROUP_FLAG://社团
                vh = new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_group_item, parent, false));
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both header holders are left out because their title and icon are set once in their
        // constructors.
        if (holder instanceof LoopHolder) {
            bindLoopView((LoopHolder) holder);
        } else if (holder instanceof CategoryHolder) {
            bindCategory((CategoryHolder) holder, position);
        } else if (holder instanceof SpecialHolder) {
            bindSpecial((SpecialHolder) holder, position);
        } else if (holder instanceof GroupHolder) {
            bindGroup((GroupHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds three fixed rows to the three list sizes: the banner row and the two headers. For
        // example, 4 subjects, 2 specials and 3 groups give 12 rows. The banners and headlines all
        // share the single row 0, so they add nothing.
        return (subjects == null ? 0 : subjects.size()) + 3
                + (specials == null ? 0 : specials.size())
                + (groups == null ? 0 : groups.size());

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);

            // The lookup is installed only when the manager is a grid. If the grid had 4 spans,
            // four categories would fill one line, two specials would share a line, and each
            // header would take a whole line.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int spanSize = 0;
                    // Specials and groups take 2 spans and categories take 1. The loop row and
                    // both headers take the value from gridManager.getSpanCount().
                    switch (getItemViewType(position)) {
                        case GROUP_FLAG:
                        case SPECIAL_FLAG:
                            spanSize = 2;
                            break;
                        case CATEGORY_FLAG:
                            spanSize = 1;
                            break;
                        default:
                            spanSize = gridManager.getSpanCount();
                            break;
                    }
                    return spanSize;
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same offsets as getItemCount. With 4 subjects and 2 specials: position 0 is the
        // banner row, 1 to 4 are categories, 5 is the specials header, 6 and 7 are specials, 8 is
        // the group header, and 9 onward are groups.
        return position == 0 ? LOOPVIEW_FLAG :
                (position >= 1 && position <= subjects.size()) ? CATEGORY_FLAG :
                        (position == subjects.size() + 1) ? SPECIAL_HEAD_FLAG :
                                (position >= subjects.size() + 2 && position <= subjects.size() + specials.size() + 1) ? SPECIAL_FLAG :
                                        (position == subjects.size() + specials.size() + 2) ? GROUP_HEAD_FLAG :
                                                GROUP_FLAG;
    }

    private void bindLoopView(LoopHolder holder) {
        // The adapter for the banner pager is attached only once per data load. After that, the
        // pager keeps its adapter while row 0 is rebound.
        if (showRotates) {
            if (rotates != null && !rotates.isEmpty()) {
                if (loopAdapter==null) {
                    loopAdapter = new HomeLoopViewpageAdapter(activity, rotates);
                }else{
                    loopAdapter.setInfos(rotates);
                }
                holder.loopPager.setAdapter(loopAdapter);

                holder.indicator.setViewPager(holder.loopPager);
                // The indicator sizes are in pixels, scaled by screen density. At density 2.0 the
                // dot radius is 3 × 2 + 1 = 7 px and the stroke width is 5 × 2 + 5 × 2 = 20 px.
                float density = activity.getResources().getDisplayMetrics().density;
                holder.indicator.setRadius(3.0f * density + 1.0f);
                holder.indicator.setPageColor(Color.WHITE);
                holder.indicator.setFillColor(Color.parseColor("#52CC76"));
                holder.indicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
                holder.indicator.setStrokeWidth(5.0f * density + 5.0f * density);
            } else {
                // With no banners, the method returns before the headline step. Both flags stay
                // set, so the next bind of row 0 tries both steps again.
                return;
            }
            showRotates=false;
        }

        // The headline click handler is attached to the whole row 0, banner included, and opens
        // HeadLineActivity at most once per second.
        if (showHeadlines) {
            if (headlines != null && headlines.size() > 0) {
                bindRollingHeadlines(headlines, holder.rollingView);
            }
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    activity.startActivity(new Intent(activity, HeadLineActivity.class));
                }
            });
            showHeadlines=false;
        }

    }

    /**
     * Puts two headlines on each flipper page, taking indexes 0 and 1, then 2 and 3, and so on.
     * With 5 headlines this makes 3 pages, and on the last page the second line is hidden. A label
     * equal to "0" hides that line's status badge; any other label is shown as badge text.
     */
    private void bindRollingHeadlines(ArrayList<ADHomeInfo> headline, RollingFlipperView rollingView) {
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < headline.size(); i += 2) {
            // Each page is inflated with no parent, and the flipper receives all of them at once
            // through setViews.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_rolling_home, null);
            TextView tv1 = (TextView) ll.findViewById(R.id.rolling_tv1);
            TextView tv2 = (TextView) ll.findViewById(R.id.rolling_tv2);
            TextView tv1_status = (TextView) ll.findViewById(R.id.rolling_tv1_status);
            TextView tv2_status = (TextView) ll.findViewById(R.id.rolling_tv2_status);
            tv1.setText(headline.get(i).getTitle());
            // getLabel is dereferenced here, so a headline needs a label.
            if(headline.get(i).getLabel().equals("0")){
                tv1_status.setVisibility(View.GONE);
            }else{
                tv1_status.setVisibility(View.VISIBLE);
                tv1_status.setText(headline.get(i).getLabel());
            }
            if (headline.size() > i + 1) {
                ll.findViewById(R.id.nextText).setVisibility(View.VISIBLE);
                tv2.setText(headline.get(i + 1).getTitle());
                if(headline.get(i + 1).getLabel().equals("0")){
                    tv2_status.setVisibility(View.GONE);
                }else{
                    tv2_status.setVisibility(View.VISIBLE);
                    tv2_status.setText(headline.get(i + 1).getLabel());
                }
            } else {
                ll.findViewById(R.id.nextText).setVisibility(View.GONE);
            }
            views.add(ll);
        }

        rollingView.setViews(views);

    }

    /**
     * Row positions 1 to subjects.size() map to subjects indexes 0 onward, so position 3 shows
     * subjects.get(2).
     */
    private void bindCategory(CategoryHolder holder, int position) {
        if (subjects != null && subjects.size() > 0) {
            final ADHomeInfo info = subjects.get(position - 1);
            holder.name.setText(info.getTitle());
            ImageUtils.loadImage(holder.logo, info.getImgUrl(), DensityUtils.dp2px(activity,38), DensityUtils.dp2px(activity,30), R.drawable.home_course_def);
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // A subject id of "0" or the title "全部" opens the full course list by posting
                    // a fragment holder on the EventBus. Only this branch records a statistics
                    // event. Any other subject posts a CourseEvent with its id and title.
                    if (info.getSubjectId().equals("0")||"全部".equals(info.getTitle())) {
                        StatisticsUtils.trackEvent(activity, "click_course_cate", "分类-", String.valueOf(info.getCourseId()));
                        EventBus.getDefault().post(new FragmentFlagHolder(AllCourseFragment.newInstance()));
                    }else{
                        EventBus.getDefault().post(new CourseEvent(info.getSubjectId(),info.getTitle()));
                    }
                }
            });
        }

    }

    /**
     * The first special sits at position subjects.size() + 2, so position minus that number gives
     * the index. With 4 subjects, position 6 is specials.get(0).
     */
    private void bindSpecial(SpecialHolder holder, int position) {
        if (specials != null && specials.size() > 0) {
            final ADHomeInfo info = specials.get(position - subjects.size() - 2);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

            // (position - subjects.size() - 1) equals the special's index plus one. Index 0 gets a
            // 5 dp left margin and index 1 gets a 5 dp right margin, alternating from there.
            if ((position - subjects.size() - 1) % 2 == 0) {
                layoutParams.setMargins(0, 0, DensityUtils.dp2px(activity,5), 0);
            } else {
                layoutParams.setMargins(DensityUtils.dp2px(activity,5), 0, 0, 0);
            }

            // The image is requested at the full screen width and 90 dp tall.
            ImageUtils.loadImage(holder.logo, info.getImgUrl(), DensityUtils.getScreenWidth(activity), DensityUtils.dp2px(activity,90), R.drawable.home_banner_default);

            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    StatisticsUtils.trackJumpEvent(activity, "click_special", info.getJumpType(), info.getUrl());
                    // Records the jump, then passes the special's jump type and URL to the hosting
                    // activity.
                    openSpecial(info.getJumpType(), info.getUrl());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }

    }

    /**
     * Groups start after the banner row, the categories, both headers and the specials, which is
     * why 3 is subtracted. With 4 subjects and 2 specials, position 9 is groups.get(0).
     */
    private void bindGroup(GroupHolder holder, int position) {
        if (groups != null && groups.size() > 0) {
            final ADHomeInfo info = groups.get(position - subjects.size() - specials.size() - 3);
            holder.groupName.setText(info.getGroupName());
            holder.score.setText(String.format(activity.getString(R.string.home_score), info.getScore()));
            // A 48 dp square thumbnail URL is built from the image URL, and the image is loaded at
            // that same size.
            ImageUtils.loadImage(holder.photo, ImageUtils.buildThumbnailUrl(info.getImgUrl(), DensityUtils.dp2px(activity,48), DensityUtils.dp2px(activity,48)), DensityUtils.dp2px(activity,48), DensityUtils.dp2px(activity,48), R.drawable.home_def_type);

            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    StatisticsUtils.trackEvent(activity, "click_rec_group", "网店-", String.valueOf(info.getGroupId()));
                    Intent intent = new Intent(activity, GroupMainPageActivity.class);
                    // The group id is sent as a string under the key "com.key.searchGroup" for
                    // GroupMainPageActivity to read.
                    intent.putExtra("com.key.searchGroup", String.valueOf(info.getGroupId()));
                    activity.startActivity(intent);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // An error from the click stream shows the home error toast instead of opening
                    // the page.
                    ToastUtils.showToast(activity.getString(R.string.home_prompt_error));
                }
            });
        }
    }

    /**
     * Casts the activity to MainTabActivity, so clicking a special works only while the adapter is
     * hosted by that activity.
     */
    private void openSpecial(int jumpType, String url) {
        ((MainTabActivity) activity).jumpTo(jumpType, url);
    }

    /**
     * Returns the pager recorded by the most recently created banner row holder, or null before
     * one is created.
     */
    public LoopViewPager getLoopPager() {
        return loopPager;
    }

    private class LoopHolder extends RecyclerView.ViewHolder {
        RollingFlipperView rollingView;
        LoopViewPager loopPager;
        CirclePageIndicator indicator;

        LoopHolder(View view) {
            super(view);
            loopPager = (LoopViewPager) view.findViewById(R.id.home_viewPager);
            indicator = (CirclePageIndicator) view.findViewById(R.id.home_ll_point);
            rollingView = (RollingFlipperView) view.findViewById(R.id.rolling_tv);

            // Stores this row's pager in the adapter's field so getLoopPager can return it.
            HomeAdapter.this.loopPager = loopPager;


            // Gives the pager to the fragment's pull-to-refresh layout. This step is skipped when
            // the adapter was created without a fragment.
            if (homeFragment != null) {
                homeFragment.getPtrFrameLayout().setViewPager(loopPager);
            }

        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logo;
        TextView name;

        CategoryHolder(View view) {
            super(view);
            logo = (SimpleDraweeView) view.findViewById(R.id.course_type_logo);
            name = (TextView) view.findViewById(R.id.course_type_name);
        }
    }

    private class SpecialHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logo;

        SpecialHolder(View view) {
            super(view);
            logo = (SimpleDraweeView) view.findViewById(R.id.special_logo);
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo;
        TextView groupName;
        TextView score;

        GroupHolder(View view) {
            super(view);
            photo = (SimpleDraweeView) view.findViewById(R.id.group_photo);
            score = (TextView) view.findViewById(R.id.group_sore);
            groupName = (TextView) view.findViewById(R.id.group_name);
        }
    }

    /**
     * Header above the specials. Its title and left icon are set once when it is created and are
     * not changed on bind.
     */
    private class EventsHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        EventsHeaderHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titleName);
            titleView.setText(activity.getString(R.string.home_events));

            Drawable drawable = activity.getResources().getDrawable(R.drawable.home_special);
            if (drawable != null) {
                // Bounds must be set by hand before setCompoundDrawables. Here they are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Header above the groups, set up the same way as the specials header but with the group title
     * and icon.
     */
    private class GroupHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        GroupHeaderHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titleName);
            titleView.setText(activity.getString(R.string.home_recommend_group));

            Drawable drawable = activity.getResources().getDrawable(R.drawable.home_group_recommend);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
