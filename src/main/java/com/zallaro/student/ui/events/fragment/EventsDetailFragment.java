/*
 * Shows one event's details inside EventsDetailActivity. newInstance stores the event in the
 * arguments, onCreate reads it back, and after the views are bound, initViews attaches the
 * data-independent listeners before showDetail fills the screen. showDetail can be called again
 * with a new event: it reuses the image pager adapter, re-registers the scroll wiring, and scrolls
 * back to the top if a recommendation was tapped since the last render. It also pushes state into
 * the host activity, locking or unlocking drag depending on rich text and setting the apply button
 * from the sign-up status. Scroll offsets go, together with the measured carousel height, to an
 * optional ScrollListener, and taps open the dialer, the map, the group page, the photo detail or
 * another event.
 */
package com.zallaro.student.ui.events.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.events.EventsDetailInfo;
import com.zallaro.student.bean.events.EventsImageInfo;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.ui.events.adapter.RecommendAdapter;
import com.zallaro.student.ui.events.widget.DragScrollView;
import com.zallaro.student.ui.events.widget.EventsImageView;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.search.activity.PhotoDetailsActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.MyGridView;
import com.zallaro.student.view.ScrollViewAnim;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Implementing OnClickListener lets one onClick switch serve the phone, business phone, address,
 * group and photo-detail views.
 */
public class EventsDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The image carousel gets an adapter only when the event has images, and setupListeners
     * records its laid-out height for scroll reports.
     */
    @BindView(R.id.loopViewPager)
    LoopViewPager loopViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.viewcount_tv)
    TextView viewcountTv;
    @BindView(R.id.events_detail_title)
    TextView events_detail_title;
    @BindView(R.id.events_detail_subtitle)
    TextView events_detail_subtitle;
    @BindView(R.id.events_detail_status)
    TextView statusTv;
    @BindView(R.id.events_detail_price)
    TextView events_detail_price;
    @BindView(R.id.events_detail_description)
    TextView events_detail_description;
    @BindView(R.id.photo_detail)
    FrameLayout photoDetailView;
    @BindView(R.id.introduction)
    LinearLayout introduction;
    @BindView(R.id.group_image)
    SimpleDraweeView groupIcon;
    @BindView(R.id.group_adress_tv)
    TextView groupAdress;
    @BindView(R.id.go_group)
    RelativeLayout goGroup;
    @BindView(R.id.events_detail_time)
    TextView events_detail_time;
    @BindView(R.id.events_detail_phone)
    TextView events_detail_phone;
    @BindView(R.id.phone_line)
    View phoneLine;
    @BindView(R.id.adress_Name)
    TextView adress_Name;
    @BindView(R.id.tip_line)
    View tipLine;
    @BindView(R.id.events_detail_tips)
    TextView events_detail_tips;
    @BindView(R.id.tips)
    LinearLayout tipsView;
    @BindView(R.id.business_phone)
    TextView businessPhone;
    @BindView(R.id.business)
    LinearLayout businessView;
    @BindView(R.id.recommend_gridview)
    MyGridView gridView;
    @BindView(R.id.recommend)
    LinearLayout recommendView;
    @BindView(R.id.photo_detail_tv)
    TextView photoDetailTv;
    /**
     * Outer scrolling container: its offset drives scrollListener, and when there are images
     * bindPullView is handed the carousel.
     */
    @BindView(R.id.anim_scrollView)
    DragScrollView anim_scrollView;



    /**
     * Set in onCreateView and used in onDestroyView; after unbind every bound view field is null
     * until the next bind.
     */
    Unbinder unbinder;
    /**
     * Created for the first non-empty image list, then reused through setImages on later
     * showDetail calls.
     */
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Overwritten by each instantiateItem, so it holds the most recently built page, not
     * necessarily the visible one.
     */
    private EventsImageView currentImageView;


    /**
     * 详情
     */
    public EventsDetailInfo detailInfo;
    /**
     * Replaced only when an event has recommendations; with none it keeps the previous adapter
     * while the section is hidden.
     */
    RecommendAdapter recommendAdapter;
    /**
     * Cast in onAttach, so this fragment can only be attached to an EventsDetailActivity; any
     * other host throws ClassCastException.
     */
    private EventsDetailActivity activity;
    /**
     * Set when a recommended event is opened; the next showDetail scrolls to the top and then
     * clears it.
     */
    private boolean scrollToTop;
    /**
     * Carousel height in pixels; it stays 0 until the first global layout after setupListeners.
     */
    private int viewPagerHeight;
    /**
     * Public and also set through setScrollListener; while it is null, scroll changes are dropped.
     */
    public ScrollListener scrollListener;


    /**
     * The key "EventsDetailInfo" must match the one onCreate reads; a null detail is stored, and
     * showDetail then renders nothing.
     */
    public static EventsDetailFragment newInstance(EventsDetailInfo detailInfo) {
        Bundle args = new Bundle();
        args.putParcelable("EventsDetailInfo", detailInfo);
        EventsDetailFragment fragment = new EventsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (EventsDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance not built through newInstance, which would make
        // this line throw.
        detailInfo = getArguments().getParcelable("EventsDetailInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_detail, container, false);
        // Keeps the Unbinder so onDestroyView can release the same bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first so the listeners and indicator styling exist before content
        // arrives.
        initViews();
        showDetail(detailInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are null after this, so view work must wait until onCreateView binds
        // again.
        unbinder.unbind();
    }


    /**
     * 更新详情
     */
    public void showDetail(EventsDetailInfo detail) {
        // Stored even when null, so the onClick handlers read whichever event was shown last.
        detailInfo = detail;
        if (detail != null) {
            try {
                // setupImages returns without touching the pager for a null or empty list, so
                // earlier images stay in place.
                setupImages(detail.getImages());

                if (detail.getImages() != null && !detail.getImages().isEmpty()) {
                    // The listener passed here has empty callbacks; the binding is skipped when
                    // there are no images.
                    anim_scrollView.bindPullView(loopViewPager, new ScrollViewAnim.ScrollListener() {
                        @Override
                        public void onPullStart() {

                        }

                        @Override
                        public void onRefresh() {

                        }

                        @Override
                        public void onRelease() {

                        }
                    });
                }

                // Runs on each showDetail, so each call adds another one-shot layout listener and
                // replaces the scroll listener.
                setupListeners();
                //图片和圈名
                if (detail.getGroup() != null) {
                    goGroup.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(groupIcon, ImageUtils.appendPercentThumbnail(detail.getGroup().getLogo(), 80), DensityUtils.dp2px(getActivity(), 70f), DensityUtils.dp2px(getActivity(), 70f), R.drawable.group_default);
                    groupAdress.setText(detail.getGroup().getGroupName() == null ? "" : detail.getGroup().getGroupName());
                } else {
                    goGroup.setVisibility(View.GONE);
                }
                //活动状态
                statusTv.setText(detail.getProcessStatus());
                //活动描述
                events_detail_description.setText(detail.getDesc());
                //活动时间
                events_detail_time.setText(detail.getActivityTime());
                //联系电话
                if (TextUtils.isEmpty(detail.getMobile())) {
                    // Both null and empty mobile numbers hide the number and its divider line.
                    events_detail_phone.setVisibility(View.GONE);
                    phoneLine.setVisibility(View.GONE);
                } else {
                    events_detail_phone.setVisibility(View.VISIBLE);
                    phoneLine.setVisibility(View.VISIBLE);
                    events_detail_phone.setText(detail.getMobile());
                }

                //活动地点
                if (detail.getAddress() != null) {
                    adress_Name.setText(detail.getAddress().name);
                    // The row loses its click listener only when both lat and lon are null; if
                    // just one is null, the else branch still attaches it, and onClick then checks
                    // both.
                    if (detail.getAddress().lat == null && detail.getAddress().lon == null) {
                        Drawable addressDrawable = getResources().getDrawable(R.drawable.group_synopsis_address);
                        if (addressDrawable != null) {
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // each icon gets its minimum size first.
                            addressDrawable.setBounds(0, 0, addressDrawable.getMinimumWidth(), addressDrawable.getMinimumHeight());
                            adress_Name.setCompoundDrawables(addressDrawable, null, null, null);
                            // Clears a listener left over from an earlier event that had
                            // coordinates.
                            adress_Name.setOnClickListener(null);
                        }
                    } else {
                        Drawable addressDrawable = getResources().getDrawable(R.drawable.group_synopsis_address);
                        Drawable forwardDrawable = getResources().getDrawable(R.drawable.forward_none);
                        if (addressDrawable != null && forwardDrawable != null) {
                            addressDrawable.setBounds(0, 0, addressDrawable.getMinimumWidth(), addressDrawable.getMinimumHeight());
                            forwardDrawable.setBounds(0, 0, forwardDrawable.getMinimumWidth(), forwardDrawable.getMinimumHeight());
                            adress_Name.setCompoundDrawables(addressDrawable, null, forwardDrawable, null);
                        }
                        // Attached even if a drawable failed to load, because it sits outside that
                        // null check.
                        adress_Name.setOnClickListener(this);
                    }
                } else {
                    adress_Name.setText("");
                    adress_Name.setOnClickListener(null);
                }

                //报名提醒
                if (detail.getTips() != null) {
                    // Only a null tip hides the section; an empty string keeps it visible with
                    // blank text, unlike the phone checks, which use isEmpty.
                    tipsView.setVisibility(View.VISIBLE);
                    tipLine.setVisibility(View.VISIBLE);
                    events_detail_tips.setText(detail.getTips());
                } else {
                    tipsView.setVisibility(View.GONE);
                    tipLine.setVisibility(View.GONE);
                }
                //商家联系方式
                if (!TextUtils.isEmpty(detail.getBusinessPhone())) {
                    businessView.setVisibility(View.VISIBLE);
                    businessPhone.setText(detail.getBusinessPhone());
                } else {
                    businessView.setVisibility(View.GONE);
                }

                //主标题
                events_detail_title.setText(detail.getTitle());
                //副标题
                if (detail.getSubtitle() == null || detail.getSubtitle().isEmpty()) {
                    // The subtitle is hidden when it is null or empty.
                    events_detail_subtitle.setVisibility(View.GONE);
                    events_detail_subtitle.setText(detail.getSubtitle());
                } else {
                    events_detail_subtitle.setVisibility(View.VISIBLE);
                    events_detail_subtitle.setText(detail.getSubtitle());
                }
                //价格
                events_detail_price.setText(detail.getFee());

                //活动详情
                if (TextUtils.isEmpty(detail.getRichText())) {
                    // Without rich text, the photo-detail entry and its label are hidden and the
                    // host gets setDragLocked(true); otherwise they show and it gets false.
                    photoDetailView.setVisibility(View.GONE);
                    photoDetailTv.setVisibility(View.GONE);
                    activity.setDragLocked(true);
                } else {
                    photoDetailView.setVisibility(View.VISIBLE);
                    photoDetailTv.setVisibility(View.VISIBLE);
                    activity.setDragLocked(false);
                }

                //推荐活动
                if (detail.getRecActivity() == null || detail.getRecActivity().size() == 0) {
                    recommendView.setVisibility(View.GONE);
                } else {
                    recommendView.setVisibility(View.VISIBLE);
                    // A new adapter is built from this event's list each time; the grid click
                    // handler reads recommendations from it.
                    recommendAdapter = new RecommendAdapter(getActivity(), detail.getRecActivity());
                    gridView.setAdapter(recommendAdapter);
                }
                // 0可以报名 1无法报名 2重复报名 3时间未到 4报名已截止 5人数已满
                if (detail.getSignStatus() == 0) {
                    // Statuses 0 and 2 pass true twice, 3 to 5 pass true then false, and 1 passes
                    // false twice. A value outside 0 to 5 leaves the button as it was, and every
                    // status except 0 uses grey #999999.
                    activity.updateApplyButton(true, true, "立即报名", Color.parseColor("#FE8D60"));
                } else if (detail.getSignStatus() == 2) {
                    activity.updateApplyButton(true, true, "取消报名", Color.parseColor("#999999"));
                } else if (detail.getSignStatus() == 5) {
                    activity.updateApplyButton(true, false, "名额已满", Color.parseColor("#999999"));
                } else if (detail.getSignStatus() == 4) {
                    activity.updateApplyButton(true, false, "报名已截止", Color.parseColor("#999999"));
                } else if (detail.getSignStatus() == 3) {
                    // The label is the sign-up start time followed directly by a fixed suffix,
                    // with no separator.
                    activity.updateApplyButton(true, false, detail.getSignupStartTime() + "开始报名", Color.parseColor("#999999"));
                } else if (detail.getSignStatus() == 1) {
                    activity.updateApplyButton(false, false, "不能报名", Color.parseColor("#999999"));
                }

                // 浏览数
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_pass_eye_gray_24dp);
                // The eye icon is tinted white and then sized as described above, because
                // setCompoundDrawables needs bounds.
                Drawable wrappedDrawable = ImageUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
                viewcountTv.setCompoundDrawables(wrappedDrawable, null, null, null);
                viewcountTv.setText(detail.getViewCount());
                if (scrollToTop) {
                    // Posted so the scroll runs after the new content is laid out; the null check
                    // covers an unbind before the runnable runs, and the flag is cleared only when
                    // the scroll happens.
                    anim_scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (anim_scrollView != null) {
                                anim_scrollView.fullScroll(View.FOCUS_UP);
                                scrollToTop = false;
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The carousel height is captured once after layout, and every scroll change then forwards the
     * new vertical offset with it; for example, scrolling 300px over a 600px carousel calls
     * onScroll(300, 600).
     */
    private void setupListeners() {
        loopViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the height is read only once;
                // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
                loopViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewPagerHeight = loopViewPager.getHeight();
            }
        });
        anim_scrollView.setScrollViewListener(new DragScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(DragScrollView scrollView, int x, int y,
                          int oldx, int oldy) {
                if (scrollListener != null) {
                    scrollListener.onScroll(y, viewPagerHeight);
                }
            }
        });
    }


    /**
     * The adapter is set on the pager and the indicator re-bound on every call, so both pick up a
     * new page count.
     */
    private void setupImages(ArrayList<EventsImageInfo> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        if (imagePagerAdapter == null) {
            imagePagerAdapter = new ImagePagerAdapter(images);
        } else {
            imagePagerAdapter.setImages(images);
        }
        loopViewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(loopViewPager);
    }


    /**
     * Holds the listeners that don't depend on event data; the address listener is set in
     * showDetail because it depends on coordinates.
     */
    private void initViews() {
        events_detail_phone.setOnClickListener(this);
        goGroup.setOnClickListener(this);
        photoDetailView.setOnClickListener(this);
        // 活动推荐
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets scrollToTop, then opens another EventsDetailActivity, passing the tapped
                // recommendation's id under "EVENTSID".
                if (recommendAdapter != null && recommendAdapter.getRecommendation(position) != null) {
                    scrollToTop = true;
                    startActivity(new Intent(getActivity(), EventsDetailActivity.class).putExtra("EVENTSID", recommendAdapter.getRecommendation(position).getId()));
                }
            }
        });
        businessPhone.setOnClickListener(this);
        // The dot radius is 3dp in pixels; at a density of 2.0 it is 6px.
        float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(3 * density);
        indicator.setPageColor(0xFFFFFFFF);
        indicator.setFillColor(Color.parseColor("#52CC76"));
        indicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
    }

    /**
     * Dispatches by view id. The phone cases open the dialer with "tel:" plus the number rather
     * than calling directly, and ignore any exception from startActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.events_detail_phone: {
                try {
                    if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getMobile())) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.getMobile())));
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.business_phone: {
                try {
                    if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getBusinessPhone())) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.getBusinessPhone())));
                    }
                } catch (Exception e) {

                }
                break;
            }
            case R.id.adress_Name:
                if (detailInfo.getAddress().lat != null && detailInfo.getAddress().lon != null) {
                    // Both coordinates are parsed as doubles and sent to MapActivity along with
                    // the address name.
                    startActivity(new Intent(getActivity(), MapActivity.class).putExtra("latitude", Double.parseDouble(detailInfo.getAddress().lat)).putExtra("longitude", Double.parseDouble(detailInfo.getAddress().lon)).putExtra("adressname", detailInfo.getAddress().name));
                }
                break;
            case R.id.go_group:
                if (detailInfo != null && detailInfo.getGroup() != null) {
                    // The group id is passed under the key "com.key.searchGroup".
                    startActivity(new Intent(getActivity(), GroupMainPageActivity.class).putExtra("com.key.searchGroup", detailInfo.getGroup().getId()));
                }
                break;
            case R.id.photo_detail:
                if (detailInfo != null) {
                    startActivity(new Intent(getActivity(), PhotoDetailsActivity.class).putExtra("PhotoDetails", detailInfo.getRichText()));
                    // overridePendingTransition is called right after startActivity, where Android
                    // applies it to that transition.
                    getActivity().overridePendingTransition(R.anim.activity_open_voice, 0);
                }
                break;
            default:
                break;
        }
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Builds one EventsImageView per image on demand and removes it from the container when the
     * pager destroys it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<EventsImageInfo> images;

        ImagePagerAdapter(ArrayList<EventsImageInfo> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is its own view, so identity comparison matches a page to its key.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((EventsImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page receives the whole image list as well as its own entry.
            currentImageView = new EventsImageView(getActivity(), images);
            currentImageView.setImageInfo(images.get(position));
            container.addView(currentImageView);
            // On tap, the preview opens with detailInfo's images, starting at the pager's current
            // item.
            currentImageView.getSimpleDraweeView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentImageView.showImagePreview(detailInfo.getImages(), loopViewPager.getCurrentItem());
                }
            });
            return currentImageView;
        }

        public void setImages(ArrayList<EventsImageInfo> images) {
            // A null list is ignored; otherwise notifyDataSetChanged makes the pager read getCount
            // again.
            if (images != null) {
                this.images = images;
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Receives the scroll view's vertical offset and the carousel height, which is 0 until it has
     * been measured.
     */
    public interface ScrollListener {
        void onScroll(int scrollY, int viewPageHeight);
    }
}
