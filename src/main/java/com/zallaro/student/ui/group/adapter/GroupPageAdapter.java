/*
 * Builds the body of a group page in a RecyclerView from one GroupNew object, whose module order
 * list decides which sections appear and in what sequence. getItemCount prunes that list of
 * unknown or empty modules and counts the rows. getItemViewType and onBindViewHolder then walk the
 * same pruned list with the same row widths to turn a position into a module and a row kind.
 * onCreateViewHolder makes a header, grid or carousel holder for each view type, and binding fills
 * it from the matching module's data and wires clicks that open other screens or claim a coupon
 * over the network. Each carousel holder records its loop view in a weak-reference stack, so the
 * owner can pause and resume the carousels through stopCarousels and startCarousels.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.group.Activ;
import com.zallaro.student.bean.group.Coupon;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.bean.group.Marketing;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.bean.group.Video;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.group.activity.NewCourseListActivity;
import com.zallaro.student.ui.group.activity.NewGroupCommentActivity;
import com.zallaro.student.ui.group.activity.NewGroupEventsActivity;
import com.zallaro.student.ui.group.activity.NewGroupPicActivity;
import com.zallaro.student.ui.group.activity.NewGroupTeachersActivity;
import com.zallaro.student.ui.group.activity.NewGroupVideosActivity;
import com.zallaro.student.ui.group.activity.NewHonerDetailActivity;
import com.zallaro.student.ui.group.activity.NewHonerListActivity;
import com.zallaro.student.ui.group.activity.TeacherSynopsisInIdActivity;
import com.zallaro.student.ui.group.widget.ViewLoopImg;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.ui.video.activity.VideoActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.FixedGridLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

import rx.functions.Action0;

/**
 * Adapter whose rows come from the group's module order: two rows (header, then content) per
 * module, except coupon and marketing, which get a single content row. The three position walks
 * (count, type, bind) must stay in step; changing a module's row width in one means changing it in
 * all three.
 */
public class GroupPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, dp conversion and starting every activity the rows launch.
     */
    Context context;
    /**
     * Shared source of every row; its module order list is pruned in place by getItemCount, so the
     * adapter changes the caller's object.
     */
    GroupNew group;
    private LayoutInflater inflater;
    /**
     * Created lazily by registerCarousel; weak references let loop views from discarded holders be
     * collected, and the start/stop walks drop the cleared entries.
     */
    Stack<WeakReference<ViewLoopImg>> loopViews;


    /**
     * Same object as context, cast once so receiveCoupon can show progress and attach its
     * subscription.
     */
    BaseActivity activity;
    /**
     * Passed unchanged as the "data" extra to the course list and honor list screens opened from
     * their header buttons.
     */
    String extraData;

    /**
     * The context must be a BaseActivity; any other Context makes the cast below throw
     * ClassCastException when the adapter is built.
     */
    public GroupPageAdapter(Context context, GroupNew group, String extraData) {
        inflater = LayoutInflater.from(context);
        this.group = group;
        this.context = context;
        activity = (BaseActivity) context;
        this.extraData = extraData;
    }

    /**
     * Coupon and marketing modules take one row, the others a header row plus a content row.
     * Modules that are unknown or have no data are dropped from the order list.
     */
    @Override
    public int getItemCount() {
        // Example: order ["course","foo","video"] with an empty video module. Walking from the
        // end, "video" is removed, then "foo" hits the default and is removed, then "course" adds
        // 2. The list ends as ["course"] and the count is 2.
        int cnt = 0;
        if (group.getModuleOrder() != null) {
            for (int i = group.getModuleOrder().size() - 1; i >= 0; i--) {
                switch (group.getModuleOrder().get(i)) {
                    case "course":
                        if (group.getCourse() != null && group.getCourse().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            // The loop walks backwards, so removing here leaves the entries still
                            // to be visited in place. getItemViewType and onBindViewHolder only skip names
                            // they don't know. For modules with no data they still reserve rows
                            // and then read that module's data, so they rely on this pass having
                            // pruned the list first.
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "coupon":
                        // Coupons have no header row, so they add one row where most modules add
                        // two.
                        if (group.getCoupon() != null && group.getCoupon().getData().size() != 0) {
                            cnt += 1;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "video":
                        if (group.getVideo() != null && group.getVideo().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "photo":
                        if (group.getPhoto() != null && group.getPhoto().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "activity":
                        if (group.getActivity() != null && group.getActivity().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "honor":
                        if (group.getHonor() != null && group.getHonor().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "teacher":
                        if (group.getTeacher() != null && group.getTeacher().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    case "comment":
                        if (group.getComment() != null && group.getComment().getData().size() != 0) {
                            cnt += 2;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    // Marketing is also a single row, shown as a carousel with no header.
                    case "marketing":
                        if (group.getMarketing() != null && group.getMarketing().getData().size() != 0) {
                            cnt += 1;
                        } else {
                            group.getModuleOrder().remove(i);
                        }
                        break;
                    // Names this adapter cannot draw are removed here, so later walks see only the
                    // nine known names.
                    default:
                        group.getModuleOrder().remove(i);
                        break;
                }
            }
        }
        // A null order list gives 0 rows, so nothing is ever bound.
        return cnt;
    }

    /**
     * 0 header, 1 grid, 3/5 carousel with title, 4/6 carousel without title.
     */
    @Override
    public int getItemViewType(final int position) {
        // Example: the pruned order ["course","coupon","photo"] gives 5 rows. Position 0 is course
        // header (0), 1 course grid (1), 2 coupon grid (1), 3 photo header (0), and 4 is the photo
        // grid (1), or carousel type 4 when the photo layout is 30.
        if (group.getModuleOrder() != null) {
            int cnt = 0;
            for (int i = 0; i < group.getModuleOrder().size(); i++) {
                String type = group.getModuleOrder().get(i);
                if (type.equals("course")) {
                    if (position >= cnt && position < cnt + 2) {
                        // position - cnt is 0 for the header row and 1 for the content row, so
                        // these plain modules map straight onto the header and grid types.
                        return position - cnt;
                    }
                    cnt += 2;
                } else if (type.equals("coupon")) {
                    if (position == cnt) {
                        return 1;
                    }
                    cnt += 1;
                } else if (type.equals("video")) {
                    if (position >= cnt && position < cnt + 2) {
                        int t = position - cnt;
                        // Only the content row switches to a carousel. Video uses type 3, whose
                        // layout has a title line that the page listener below fills.
                        if (t == 1 && 30 == group.getVideo().getLayout()) {
                            t = 3;
                        }
                        return t;
                    }
                    cnt += 2;
                } else if (type.equals("photo")) {
                    if (position >= cnt && position < cnt + 2) {
                        int t = position - cnt;
                        // Photos use type 4, the carousel layout without a title.
                        if (t == 1 && 30 == group.getPhoto().getLayout()) {
                            t = 4;
                        }
                        return t;
                    }
                    cnt += 2;
                } else if (type.equals("activity")) {
                    if (position >= cnt && position < cnt + 2) {
                        return position - cnt;
                    }
                    cnt += 2;
                } else if (type.equals("honor")) {
                    if (position >= cnt && position < cnt + 2) {
                        int t = position - cnt;
                        // Honors use type 5, which inflates the same titled carousel layout as
                        // type 3.
                        if (t == 1 && 30 == group.getHonor().getLayout()) {
                            t = 5;
                        }
                        return t;
                    }
                    cnt += 2;
                } else if (type.equals("teacher")) {
                    if (position >= cnt && position < cnt + 2) {
                        return position - cnt;
                    }
                    cnt += 2;
                } else if (type.equals("comment")) {
                    if (position >= cnt && position < cnt + 2) {
                        return position - cnt;
                    }
                    cnt += 2;
                } else if (type.equals("marketing")) {
                    // Marketing's one row is always a carousel (type 6), never a grid.
                    if (position == cnt) {
                        return 6;
                    }
                    cnt += 1;
                }
            }
        }
        // Reached when the order list is null or the position lies past every module's rows, and
        // yields a header type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 to 6 all build a CarouselHolder and differ only in layout; a type without a case
        // here leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(inflater.inflate(R.layout.view_group_page_module_head, null));
                break;
            case 1:
                holder = new GridHolder(inflater.inflate(R.layout.view_group_page_module_grid, null));
                break;
            case 3:
                holder = new CarouselHolder(inflater.inflate(R.layout.view_group_page_module_carousel_with_title, null));
                break;
            case 4:
                holder = new CarouselHolder(inflater.inflate(R.layout.view_group_page_module_carousel, null));
                break;
            case 5:
                holder = new CarouselHolder(inflater.inflate(R.layout.view_group_page_module_carousel_with_title, null));
                break;
            case 6:
                holder = new CarouselHolder(inflater.inflate(R.layout.view_group_page_module_carousel, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stays empty when the order is null or no module covers the position; none of the module
        // branches below then match, so the holder is left as it was.
        String moduleType = "";

        if (group.getModuleOrder() != null) {
            int cnt = 0;
            int i = 0;
            // The index is declared outside the loop so the check after it can tell a break
            // (module found) from running off the end.
            for (; i < group.getModuleOrder().size(); i++) {
                moduleType = group.getModuleOrder().get(i);
                if (moduleType.equals("course")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("coupon")) {
                    if (position == cnt) {
                        break;
                    }
                    cnt += 1;
                } else if (moduleType.equals("video")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("photo")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("activity")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("honor")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("teacher")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("comment")) {
                    if (position >= cnt && position < cnt + 2) {
                        break;
                    }
                    cnt += 2;
                } else if (moduleType.equals("marketing")) {
                    if (position == cnt) {
                        break;
                    }
                    cnt += 1;
                }
            }
            // no module covers this position
            if (i >= group.getModuleOrder().size()) {
                moduleType = "";
            }
        }

        // One method binds all three holder kinds; the holder's class picks the row kind and
        // moduleType picks whose data goes in it.
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // Each known module gets its own fixed heading text.
            if (moduleType.equals("course")) {
                headerHolder.title.setText("课程");
            } else if (moduleType.equals("coupon")) {
                headerHolder.title.setText("优惠券");
            } else if (moduleType.equals("video")) {
                headerHolder.title.setText("视频");
            } else if (moduleType.equals("photo")) {
                headerHolder.title.setText("相册");
            } else if (moduleType.equals("activity")) {
                headerHolder.title.setText("机构活动");
            } else if (moduleType.equals("honor")) {
                headerHolder.title.setText("荣誉墙");
            } else if (moduleType.equals("teacher")) {
                headerHolder.title.setText("老师");
            } else if (moduleType.equals("comment")) {
                headerHolder.title.setText("学员评价");
            } else if (moduleType.equals("marketing")) {
                headerHolder.title.setText("营销");
            }
            // Course, video, photo, activity, honor, teacher and comment show a "more" button that
            // opens that module's full list; coupon and marketing hide it.
            if (moduleType.equals("course")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The course list gets the extraData string; video, photo, activity,
                        // teacher and comment lists get the group id instead.
                        context.startActivity(new Intent(context, NewCourseListActivity.class).putExtra("data", extraData));
                    }
                });
            } else if (moduleType.equals("coupon")) {
                headerHolder.moreButton.setVisibility(View.GONE);
            } else if (moduleType.equals("video")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewGroupVideosActivity.class)
                                .putExtra("group_id", group.getGroupId()));
                    }
                });
            } else if (moduleType.equals("photo")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewGroupPicActivity.class)
                                .putExtra("group_id", group.getGroupId()));
                    }
                });
            } else if (moduleType.equals("activity")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewGroupEventsActivity.class)
                                .putExtra("group_id", group.getGroupId()));
                    }
                });
            } else if (moduleType.equals("honor")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewHonerListActivity.class).putExtra("data", extraData));
                    }
                });
            } else if (moduleType.equals("teacher")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewGroupTeachersActivity.class)
                                .putExtra("group_id", group.getGroupId()));
                    }
                });
            } else if (moduleType.equals("comment")) {
                headerHolder.moreButton.setVisibility(View.VISIBLE);
                headerHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NewGroupCommentActivity.class)
                                .putExtra("group_id", group.getGroupId()));
                    }
                });
            } else if (moduleType.equals("marketing")) {
                headerHolder.moreButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof GridHolder) {
            GridHolder gridHolder = (GridHolder) holder;
            // Grid spacing starts at 7dp; branches with more than one column or tighter cards
            // lower it to 2dp before it is applied at the end.
            int padding = DensityUtils.dp2px(context, 7f);
            // Runs before the module branches so background and padding match the module even when
            // the holder was recycled from another module.
            applyModulePadding(gridHolder.paddingView, moduleType);
            if (moduleType.equals("course")) {
                // Layout 20 gives a one-column course list with the default 7dp spacing; any other
                // layout gives two columns at 2dp.
                if (20 == group.getCourse().getLayout()) {
                    gridHolder.gridView.setNumColumns(1);
                } else {
                    gridHolder.gridView.setNumColumns(2);
                    padding = DensityUtils.dp2px(context, 2f);
                }
                // The factory is given the module's layout code so it can choose the item view;
                // the same list is then set on the adapter as its items.
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getCourse().getData(), group.getCourse().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getCourse().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        // The index comes from the grid and is used directly on the module's data
                        // list, so it assumes the grid shows items in list order.
                        Course data = group.getCourse().getData().get(index);
                        if (data != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("csid", String.valueOf(data.getId()));
                            context.startActivity(new Intent(context, CourseDetailActivity.class).putExtras(mBundle));
                        }
                    }
                });
            } else if (moduleType.equals("coupon")) {
                // Layout 12 gives three columns, 11 two, and any other value one.
                if (12 == group.getCoupon().getLayout()) {
                    gridHolder.gridView.setNumColumns(3);
                } else if (11 == group.getCoupon().getLayout()) {
                    gridHolder.gridView.setNumColumns(2);
                } else {
                    gridHolder.gridView.setNumColumns(1);
                }
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getCoupon().getData(), group.getCoupon().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getCoupon().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        Coupon data = group.getCoupon().getData().get(index);
                        if (data != null) {
                            // Claiming needs a signed-in user; receiveCoupon checks that first.
                            receiveCoupon(data.getId());
                        }
                    }
                });
            } else if (moduleType.equals("video")) {
                gridHolder.gridView.setNumColumns(2);
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getVideo().getData(), group.getVideo().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getVideo().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        Video data = group.getVideo().getData().get(index);
                        if (data != null) {
                            // The numeric id is turned into a String by concatenating it with "".
                            VideoActivity.launch(context, data.getVideoUri(), data.getId()+"", data.getTitle());
                        }
                    }
                });
                // Video grids always use two columns with 2dp spacing, whatever their layout.
                padding = DensityUtils.dp2px(context, 2f);
            } else if (moduleType.equals("photo")) {
                gridHolder.gridView.setNumColumns(3);
                // Photo is the only grid branch that forces the grid visible.
                gridHolder.gridView.setVisibility(View.VISIBLE);
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getPhoto().getData(), group.getPhoto().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getPhoto().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        // Every photo URI is passed along with the tapped index as "CUR", so the
                        // viewer can start at the tapped picture and page through the rest.
                        if (group.getPhoto().getData() != null && group.getPhoto().getData().size() > 0) {
                            ArrayList<CharSequence> mList = new ArrayList<>();
                            for (Pic pic : group.getPhoto().getData()) {
                                mList.add(pic.getUri());
                            }
                            context.startActivity(new Intent(context, ShowBigImgActivity.class).putCharSequenceArrayListExtra("DATA", mList).putExtra("CUR", index));
                        }
                    }
                });
            } else if (moduleType.equals("activity")) {
                // Layout 11 gives two columns at 2dp; anything else gives a single column with 7dp
                // spacing.
                if (11 == group.getActivity().getLayout()) {
                    gridHolder.gridView.setNumColumns(2);
                    padding = DensityUtils.dp2px(context, 2f);
                } else {
                    gridHolder.gridView.setNumColumns(1);
                }
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getActivity().getData(), group.getActivity().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getActivity().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        Activ data = group.getActivity().getData().get(index);
                        if (data != null) {
                            context.startActivity(new Intent(context, EventsDetailActivity.class).putExtra("EVENTSID", String.valueOf(data.getId())));
                        }
                    }
                });
            } else if (moduleType.equals("honor")) {
                // Honors always get two columns and 2dp spacing.
                gridHolder.gridView.setNumColumns(2);
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getHonor().getData(), group.getHonor().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getHonor().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        Honor data = group.getHonor().getData().get(index);
                        if (data != null) {
                            context.startActivity(new Intent(context, NewHonerDetailActivity.class).putExtra("honerId", data.getId()));
                        }
                    }
                });
                padding = DensityUtils.dp2px(context, 2f);
            } else if (moduleType.equals("teacher")) {
                // Layout 20 gives one column with 7dp spacing; otherwise three columns at 2dp.
                if (20 == group.getTeacher().getLayout()) {
                    gridHolder.gridView.setNumColumns(1);
                } else {
                    gridHolder.gridView.setNumColumns(3);
                    padding = DensityUtils.dp2px(context, 2f);
                }
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getTeacher().getData(), group.getTeacher().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getTeacher().getData());
                gridHolder.gridView.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        Teacher data = group.getTeacher().getData().get(index);
                        // Unlike the other branches there is no null check on the item before
                        // reading its id.
                        context.startActivity(new Intent(context, TeacherSynopsisInIdActivity.class).putExtra("com.key.GroupTeacher", data.getId()));
                    }
                });
            } else if (moduleType.equals("comment")) {
                gridHolder.gridView.setNumColumns(1);
                LimitedListAdapter adapter = GroupAdapterFactory.createGroupAdapter(context, group.getComment().getData(), group.getComment().getLayout());
                gridHolder.gridView.setAdapter(adapter);
                adapter.setItems(group.getComment().getData());
                // Comments are shown without click handling; the listener is cleared so one left
                // from a recycled holder cannot fire.
                gridHolder.gridView.setOnItemClickListener(null);
            } else if (moduleType.equals("marketing")) {
                gridHolder.gridView.setOnItemClickListener(null);
            }

            // Applied after the branches so any 2dp override set above takes effect.
            gridHolder.gridView.setHorizontalSpace(padding);
            gridHolder.gridView.setVerticalSpace(padding);
        } else if (holder instanceof CarouselHolder) {
            // Final so the page-selected listener can reach the holder's title view.
            final CarouselHolder carousel = (CarouselHolder) holder;
            applyModulePadding(carousel.paddingView, moduleType);
            if (moduleType.equals("video")) {
                // The data is copied into a new list, so later changes to the module's own list
                // are not seen by the carousel.
                carousel.loopView.setData(new ArrayList(group.getVideo().getData()));
                // Video and honor carousels use the titled layout; each selected page writes its
                // item's title into the holder's title view.
                carousel.loopView.setOnScrollListener(new ViewLoopImg.PageSelectedListener() {
                    @Override
                    public void onPageSelected(Object data, int position) {
                        carousel.titleView.setText(((Video) data).getTitle());
                    }
                });
                // Scrolling starts on every bind; pausing it is left to stopCarousels on the
                // registered views.
                carousel.loopView.startAutoScroll();
                carousel.loopView.setOnItemClickListener(new ViewLoopImg.ImgClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Video data = group.getVideo().getData().get(position);
                        if (data != null) {
                            VideoActivity.launch(context, data.getVideoUri(), data.getId()+"", data.getTitle());
                        }
                    }
                });
            } else if (moduleType.equals("photo")) {
                // Photo carousels use the untitled layout, so no page listener is set.
                carousel.loopView.setData(new ArrayList(group.getPhoto().getData()));
                carousel.loopView.startAutoScroll();
                carousel.loopView.setOnItemClickListener(new ViewLoopImg.ImgClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (group.getPhoto().getData() != null && group.getPhoto().getData().size() > 0) {
                            ArrayList<CharSequence> mList = new ArrayList<>();
                            for (Pic pic : group.getPhoto().getData()) {
                                mList.add(pic.getUri());
                            }
                            // Same full-screen viewer hand-off as the photo grid: all URIs plus
                            // the tapped index.
                            context.startActivity(new Intent(context, ShowBigImgActivity.class).putCharSequenceArrayListExtra("DATA", mList).putExtra("CUR", index));
                        }
                    }
                });
            } else if (moduleType.equals("honor")) {
                // The page listener casts each page's data to Honor, which holds because the list
                // set just above holds the honor data.
                carousel.loopView.setData(new ArrayList(group.getHonor().getData()));
                carousel.loopView.setOnScrollListener(new ViewLoopImg.PageSelectedListener() {
                    @Override
                    public void onPageSelected(Object data, int position) {
                        carousel.titleView.setText(((Honor) data).getTitle());
                    }
                });
                carousel.loopView.startAutoScroll();
                carousel.loopView.setOnItemClickListener(new ViewLoopImg.ImgClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Honor data = group.getHonor().getData().get(position);
                        if (data != null) {
                            context.startActivity(new Intent(context, NewHonerDetailActivity.class).putExtra("honerId", data.getId()));
                        }
                    }
                });
            } else if (moduleType.equals("marketing")) {
                // Marketing has no header row, so this carousel row is the whole module.
                carousel.loopView.setData(new ArrayList(group.getMarketing().getData()));
                carousel.loopView.startAutoScroll();
                carousel.loopView.setOnItemClickListener(new ViewLoopImg.ImgClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Marketing data = group.getMarketing().getData().get(index);
                        if (data != null) {
                            Intent intent = new Intent(context, WebviewActivity.class);
                            // The item's H5 URL is passed as the "subject" extra of the web view
                            // screen.
                            intent.putExtra("subject", data.getH5Url());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Claims one coupon for the signed-in user. Logged-out users are sent to login instead and the
     * coupon is not claimed.
     */
    private void receiveCoupon(int couponId) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.start(activity, null, -1);
        } else {
            // The subscription is handed to the activity, which holds it for the life of the
            // request.
            activity.addSubscription(RetrofitClient.getDefaultApiService().issueGroupCoupon(group.getGroupId(), couponId)
                    .compose(ResponseTransformer.<RequestInfo>applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // The progress indicator appears when the request is subscribed; both
                            // the success and failure callbacks dismiss it.
                            activity.showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.<RequestInfo>handleLoginExpiry())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo body) {
                            activity.dismissProgress();
                            // A response body can still report an error: only head code 200 counts
                            // as claimed, and any other code shows the server's message.
                            if (body.head.getCode() == 200) {
                                ToastUtils.showToast("领取成功");
                                // Broadcasts this string on the default EventBus so any subscriber
                                // for it can refresh after a successful claim.
                                EventBus.getDefault().post("mine_tips_reset");
                            } else {
                                ToastUtils.showToast(body.head.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            activity.dismissProgress();
                            // Network and transform failures surface only as a toast of the given
                            // message.
                            ToastUtils.showToast(msg);
                        }
                    }));
        }
    }

    /**
     * Sets the background and inner padding around a module's content row; used by both grid and
     * carousel binding.
     */
    public void applyModulePadding(View paddingView, String moduleType) {
        if (moduleType.equals("coupon") || moduleType.equals("marketing")) {
            // Coupon and marketing rows get a transparent background, while every other module
            // sits on white.
            paddingView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            paddingView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 10dp converted to pixels, used for each side that gets padding.
        int padding = DensityUtils.dp2px(context, 10f);
        if (moduleType.equals("course")) {
            // Single-column layout 20 drops the right padding for course and teacher rows.
            if (group.getCourse().getLayout() == 20) {
                paddingView.setPadding(padding, 0, 0, padding);
            } else {
                paddingView.setPadding(padding, 0, padding, padding);
            }
        } else if (moduleType.equals("coupon")) {
            // Coupons have no header row above them, so they get top padding and no bottom
            // padding.
            paddingView.setPadding(padding, padding, padding, 0);
        } else if (moduleType.equals("video")) {
            paddingView.setPadding(padding, 0, padding, padding);
        } else if (moduleType.equals("photo")) {
            paddingView.setPadding(padding, 0, padding, padding);
        } else if (moduleType.equals("activity")) {
            paddingView.setPadding(padding, 0, padding, padding);
        } else if (moduleType.equals("honor")) {
            paddingView.setPadding(padding, 0, padding, padding);
        } else if (moduleType.equals("teacher")) {
            if (group.getTeacher().getLayout() == 20) {
                paddingView.setPadding(padding, 0, 0, padding);
            } else {
                paddingView.setPadding(padding, 0, padding, padding);
            }
        } else if (moduleType.equals("comment")) {
            // Comment rows have no padding at all.
            paddingView.setPadding(0, 0, 0, 0);
        } else if (moduleType.equals("marketing")) {
            paddingView.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Called from each CarouselHolder's constructor, so every carousel built by this adapter is
     * tracked.
     */
    private void registerCarousel(ViewLoopImg loopView) {
        if (loopViews == null) {
            loopViews = new Stack();
        }
        // Compares by identity; a view already held is not added twice.
        for (WeakReference<ViewLoopImg> mViewLoopImgWeakReference : loopViews) {
            if (mViewLoopImgWeakReference.get() == loopView) {
                return;
            }
        }
        loopViews.add(new WeakReference(loopView));
    }

    /**
     * Pauses auto-scroll on each live registered carousel and drops references whose view is gone.
     */
    public void stopCarousels() {
        if (loopViews != null) {
            // The index only moves forward when nothing was removed, so the entry that slides into
            // slot i is still checked.
            for (int i = 0; i < loopViews.size(); ) {
                if (loopViews.get(i).get() == null) {
                    loopViews.remove(i);
                } else {
                    loopViews.get(i).get().stopAutoScroll();
                    i++;
                }
            }
        }
    }

    /**
     * Same walk as stopCarousels, but resumes auto-scroll, for instance after the carousels were
     * paused.
     */
    public void startCarousels() {
        if (loopViews != null) {
            for (int i = 0; i < loopViews.size(); ) {
                if (loopViews.get(i).get() == null) {
                    loopViews.remove(i);
                } else {
                    loopViews.get(i).get().startAutoScroll();
                    i++;
                }
            }
        }
    }

    /**
     * Content row that lays out a module's items in a FixedGridLayout, with a wrapper view that
     * takes the module's padding and background.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        FixedGridLayout gridView;
        View paddingView;

        public GridHolder(View itemView) {
            super(itemView);
            gridView = (FixedGridLayout) itemView.findViewById(R.id.grid_fgl);
            paddingView = itemView.findViewById(R.id.padding_v);
        }
    }

    /**
     * Header row with the module's title and an optional "more" button.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView moreButton;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_tv);
            moreButton = (TextView) itemView.findViewById(R.id.more_tv);
        }
    }

    /**
     * Content row built around a ViewLoopImg; the title view is filled only by the video and honor
     * page listeners.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        ViewLoopImg loopView;
        View paddingView;
        TextView titleView;

        public CarouselHolder(View itemView) {
            super(itemView);
            loopView = (ViewLoopImg) itemView.findViewById(R.id.img_loop);
            // Registered at creation rather than at bind time, so each holder is recorded once no
            // matter how often it is rebound.
            registerCarousel(loopView);
            paddingView = itemView.findViewById(R.id.padding_v);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }
}
