/*
 * Shows one group's courses as a paged list that can be narrowed by subject and reordered by a
 * sort rule, both picked from one shared dropdown popup. onCreate parses the group JSON and a type
 * from the arguments, and onCreateView inflates the layout once and calls loadData, which starts
 * the first page through a LoadStateView only while the list is empty. The first page goes through
 * loadCourses(true) and each scroll to the end through loadCourses(false); both build request
 * params from the shared orderRule and subjectId, then replace or extend the courses list before
 * refreshing the adapter. Picking a filter stores the new value, closes the popup and restarts
 * from page one.
 */
package com.zallaro.student.ui.group.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.bean.group.Subject;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.CourseAdapter;
import com.zallaro.student.ui.group.widget.NewSortFilterView;
import com.zallaro.student.ui.group.widget.NewSubjectFilterView;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.FixedNPopWindow;
import com.zallaro.student.view.LoadStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class GroupSubCourseFragment extends LazyPagerFragment implements View.OnClickListener {

    View rootView;
    LoadMoreRecyclerView recyclerView;
    LoadStateView stateHelper;

    /**
     * Parsed from the "data" argument in onCreate; while it is null no course or subject request
     * is sent.
     */
    GroupNew group;

    CourseAdapter adapter;

    /**
     * Set at the end of initViews; loadData checks it in the empty-type branch so no page is
     * requested before the views exist.
     */
    private boolean viewCreated;
    /**
     * Read from the "type" argument; newInstance always stores "activity", which sends loadData
     * down the branch that loads whenever the list is empty.
     */
    private String type;

    /**
     * Packs the group JSON under "data" and fixes "type" to "activity"; onCreate reads both keys
     * back.
     */
    public static GroupSubCourseFragment newInstance(String data) {
        Bundle b = new Bundle();
        b.putString("data", data);
        b.putString("type", "activity");
        GroupSubCourseFragment fragment = new GroupSubCourseFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = JsonUtils.fromJson(getArguments().getString("data"), GroupNew.class);
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses it and skips
        // initViews; loadData still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_sub_course, null);
            initViews();
        }
        loadData();
        return rootView;
    }

    private void initViews() {
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rcv);
        // The adapter receives the courses list once here; afterwards the list is only cleared and
        // appended to in place, each time followed by adapter.refresh().
        adapter = new CourseAdapter(getContext());
        adapter.setCourses(courses);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reaching the end of the list requests the next page without a refresh, so its items are
        // appended.
        recyclerView.setOnLoadMore(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCourses(false);
            }
        });
        ((RelativeLayout) rootView.findViewById(R.id.search_subject_type_rl)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.search_sort_type_rl)).setOnClickListener(this);

        subjectTypeText = (TextView) rootView.findViewById(R.id.search_subject_type_tv);
        sortTypeText = (TextView) rootView.findViewById(R.id.search_sort_type_tv);

        popBaseLine = rootView.findViewById(R.id.pop_base_line);

        courseBody = (LinearLayout) rootView.findViewById(R.id.course_body);
        // The arrow is tinted #999999 and given explicit bounds because setCompoundDrawables draws
        // with the drawable's current bounds; one instance is shared by both labels.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_green);
        if (drawable != null) {
            drawable = ImageUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#999999")));
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            subjectTypeText.setCompoundDrawables(null,null,drawable,null);
            sortTypeText.setCompoundDrawables(null,null,drawable,null);
        }

        viewCreated = true;

    }

    private void loadFirstPage() {
        // Created on first use around the recycler view and reused afterwards; its onLoad override
        // is the only caller of loadCourses(true), and onRetry simply starts it again.
        if(stateHelper == null) {
            stateHelper = new LoadStateView(recyclerView, 0, true) {
                @Override
                public void onLoad() {
                    loadCourses(true);
                }

                @Override
                public void onRetry(int type) {
                    stateHelper.start(1);
                }
            };
        }
        stateHelper.start(1);
    }

    // Next page number, derived from the number of items already loaded
    private int getPageNo(boolean refresh) {
        // A refresh always asks for page 1; otherwise the count is rounded up to whole pages of 10
        // and one is added: 20 loaded gives (20+9)/10+1 = 3, 25 gives (25+9)/10+1 = 4, and 0 gives
        // 9/10+1 = 1. The 10 must match the pageSize sent in loadCourses.
        return refresh ? 1 : (courses.size() + 10 - 1) / 10 + 1;
    }

    /**
     * Posts the footer change to the handler instead of applying it inline, with a click listener
     * that requests the next page again; loadCourses passes 1 before a next-page request, -1 when
     * a non-empty list receives an empty page and -2 when a next page fails.
     */
    private void setFooterState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setFooterState(state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCourses(false);
                    }
                });
            }
        });
    }

    /**
     * Same as setFooterState with the value 0; posted after each successful page that leaves the
     * list non-empty.
     */
    private void resetFooterState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setFooterState(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCourses(false);
                    }
                });
            }
        });
    }

    /**
     * Built with the fragment, so it posts to the looper of the thread that constructs it; its
     * posts run in order, which the success handler relies on.
     */
    Handler handler = new Handler();

    /**
     * Shared by the adapter, the paging arithmetic in getPageNo and the emptiness checks in
     * loadData and both result handlers.
     */
    List<Course> courses = new ArrayList<>(); 
    /**
     * Sent as orderRule on every course request and replaced when a sort rule is picked.
     */
    private int orderRule = 1;
    /**
     * Sent as subjectId only when greater than zero, so the default 0 requests courses of every
     * subject.
     */
    private int subjectId;

    private TextView subjectTypeText;
    private TextView sortTypeText;

    /**
     * One popup window serves both filter views; it is built lazily in showPopup.
     */
    private FixedNPopWindow popWindow;
    /**
     * Anchor below which the popup drops down.
     */
    private View popBaseLine;

    private LinearLayout courseBody;

    private void loadCourses(final boolean refresh) {
        if (group != null) {
            // Only appended pages set a footer state before the request; a refresh is driven by
            // the state view instead.
            if (!refresh) {
                setFooterState(1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("id", group.getGroupId() + "");
            // Page number and size go together: with pageSize 10, the next page after 30 loaded
            // items is pageNo 4.
            params.put("pageNo", getPageNo(refresh) + "");
            params.put("pageSize", "10");
            params.put("orderRule", orderRule + "");
            if (subjectId > 0) {
                params.put("subjectId", subjectId + "");
            }
            addSubscription(RetrofitClient.getDefaultApiService()
                    .getCourseGroups(params)
                    .compose(ResponseTransformer.applySchedulers())
                    .compose(ResponseTransformers.<Course>handleListResponse())
                    .lift(new SoftSubscriberOperator<ArrayList<Course>>())
                    .subscribe(new ResultSubscriber<ArrayList<Course>>() {
                        @Override
                        public void onSuccess(ArrayList<Course> newCourses) {
                            // A refresh replaces the whole list, so switching filters never mixes
                            // old and new results.
                            if (refresh) {
                                courses.clear();
                                courses.addAll(newCourses);
                            } else {
                                courses.addAll(newCourses);
                            }

                            // An empty first page, or an empty response while nothing is loaded,
                            // shows the no-data message through the state view.
                            if (courses == null || courses.size() == 0) {
                                stateHelper.showMessage(2, R.drawable.no_data_group_course, R.string.course_list_no_data);
                            } else {
                                // stop is called only for a refresh, since only a refresh was
                                // started through the state view.
                                if (refresh) {
                                    stateHelper.stop();
                                }
                                resetFooterState();
                            }

                            // Posted after the 0 from resetFooterState on the same handler, so an
                            // empty next page leaves the footer at -1; for example 20 items plus
                            // an empty page 3 posts 0 and then -1.
                            if (courses != null && courses.size() != 0 && newCourses.size() == 0) {
                                setFooterState(-1);
                            }

                            adapter.refresh();

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // When a next page fails with items already shown, only the footer
                            // changes, so the list stays visible. Otherwise the state helper handles it.
                            if (!refresh && courses != null && courses.size() != 0) {
                                setFooterState(-2);
                            } else {
                                // The second argument is true on every path that reaches here,
                                // because this branch covers exactly a refresh or an empty list.
                                stateHelper.handleResult(null, refresh || courses == null || courses.isEmpty());
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_subject_type_rl:
                // Subjects are fetched on the first tap and cached only when the response is
                // non-empty; after an empty or failed response the next tap fetches again.
                if (subjects == null || subjects.size() == 0) {
                    loadSubjects();
                } else {
                    showSubjectFilter(subjects);
                }
                break;
            case R.id.search_sort_type_rl:
                showSortFilter();
                break;
        }
    }

    private ArrayList<Subject> subjects;

    /**
     * A progress indicator is shown on subscription and dismissed on both success and failure;
     * only a non-empty response is stored and opens the subject popup, so an empty one shows
     * nothing.
     */
    private void loadSubjects() {
        if (group != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", group.getGroupId() + "");
            addSubscription(
                    RetrofitClient.getDefaultApiService()
                            .getGroupSubjects(params)
                            .compose(ResponseTransformer.applySchedulers())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    showProgress(true);
                                }
                            })
                            .compose(ResponseTransformers.<ArrayList<Subject>>handleResponse())
                            .lift(new SoftSubscriberOperator<ArrayList<Subject>>())
                            .subscribe(new ResultSubscriber<ArrayList<Subject>>() {
                                @Override
                                public void onSuccess(ArrayList<Subject> subjectsResponse) {
                                    dismissProgress();
                                    if (subjectsResponse != null && !subjectsResponse.isEmpty()) {
                                        subjects = subjectsResponse;
                                        showSubjectFilter(subjectsResponse);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    dismissProgress();
                                }
                            })
            );
        }
    }

    private void showSortFilter() {
        // The sort view and its listener are built once; picking a rule stores it, updates the
        // label text and reloads from page one.
        if (sortFilterView == null) {
            sortFilterView = new NewSortFilterView(getActivity());
            sortFilterView.setOnItemClickListener(new NewSortFilterView.OnSortSelectedListener() {
                @Override
                public void onSortSelected(int orderRule, String text) {
                    GroupSubCourseFragment.this.orderRule = orderRule;
                    sortTypeText.setText(text);
                    dismissPopup();
                    loadFirstPage();

                }
            });
        }
        showPopup(sortFilterView);
    }

    private NewSubjectFilterView subjectFilterView;

    private void showSubjectFilter(ArrayList<Subject> subjects) {
        // The subject view and its listener are built once, but the data is set again on every
        // call with the latest list.
        if (subjectFilterView == null) {
            subjectFilterView = new NewSubjectFilterView(getActivity());
            subjectFilterView.setOnItemClickListener(new NewSubjectFilterView.OnSubjectSelectedListener() {

                @Override
                public void onSubjectSelected(Subject subject) {

                    // An id of zero or below drops the subject filter in loadCourses; the entry
                    // named "全部" sets the label to "全部分类", any other entry shows its own name.
                    subjectId = subject.getId();
                    if ("全部".equals(subject.getName())) {
                        subjectTypeText.setText("全部分类");
                    } else {
                        subjectTypeText.setText(subject.getName());
                    }
                    dismissPopup();
                    loadFirstPage();
                }
            });
        }
        subjectFilterView.setData(subjects);
        showPopup(subjectFilterView);
    }

    /**
     * An existing popup is dismissed before the new dismiss listener is set, so a window that is
     * showing runs the previous listener and resets the previous label; on first use a full-screen
     * window with a transparent background is built that takes focus and closes on outside
     * touches.
     */
    public void showPopup(final View contentView) {
        if (popWindow != null) {
            popWindow.dismiss();
        } else {
            popWindow = new FixedNPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            popWindow.setBackgroundDrawable(colorDrawable);
            popWindow.setTouchable(true);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
        }
        popWindow.setContentView(contentView);
        // Any touch on the content dismisses the popup; returning false leaves the event to the
        // view's own handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissPopup();
                return false;
            }
        });
        // The listener captures this content view, so on dismissal only its own label goes back to
        // #333333 with the down arrow tinted #999999, as set in initViews.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (contentView instanceof NewSubjectFilterView) {
                    subjectTypeText.setTextColor(Color.parseColor("#333333"));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_green);
                    if (drawable != null) {
                        drawable = ImageUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#999999")));
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        subjectTypeText.setCompoundDrawables(null,null,drawable,null);
                    }

                } else if (contentView instanceof NewSortFilterView) {
                    sortTypeText.setTextColor(Color.parseColor("#333333"));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_green);
                    if( drawable != null) {
                        drawable = ImageUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#999999")));
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        sortTypeText.setCompoundDrawables(null,null,drawable,null);
                    }

                }
            }
        });
        // While the popup is open the matching label turns #52cc76 and shows the up arrow
        // untinted.
        if (contentView instanceof NewSubjectFilterView) {
            subjectTypeText.setTextColor(Color.parseColor("#52cc76"));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_green);
            if( drawable != null) {
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                subjectTypeText.setCompoundDrawables(null,null,drawable,null);
            }
        } else if (contentView instanceof NewSortFilterView) {
            sortTypeText.setTextColor(Color.parseColor("#52cc76"));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_green);
            if( drawable != null) {
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                sortTypeText.setCompoundDrawables(null,null,drawable,null);
            }

        }
        // Dropped down below popBaseLine, offset one pixel vertically.
        popWindow.showAsDropDown(popBaseLine, 0, 1);
    }

    public void dismissPopup() {
        // Does nothing while the activity is finishing or before any popup has been built.
        if (_mActivity.isFinishing() || popWindow == null) {
            return;
        }
        popWindow.dismiss();
    }

    private NewSortFilterView sortFilterView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open popup so it does not stay up once the fragment's view is gone.
        dismissPopup();
    }

    @Override
    protected void loadData() {
        // An empty type adds a 13dp top margin to the course body and loads only when the views
        // exist, the inherited isLoaded is set and nothing is loaded yet; any other type,
        // including the "activity" from newInstance, removes the margin and loads whenever the
        // list is empty.
        if (TextUtils.isEmpty(type)) {
            // The margins are changed on the existing layout params object in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) courseBody.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(getActivity(), 13), 0,0);
            if (viewCreated && isLoaded && courses.size() == 0) {
                loadFirstPage();
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) courseBody.getLayoutParams();
            params.setMargins(0, 0, 0,0);
            if (courses.size() == 0) {
                loadFirstPage();
            }
        }
    }
}
