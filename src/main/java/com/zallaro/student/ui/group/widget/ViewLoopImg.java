/*
 * Displays a horizontally paged carousel of mixed beans with a dot indicator and an optional timed
 * auto-advance. On its first call, setData creates a GroupLoopImgAdapter and hands it itemCreator,
 * which picks a layout and image height from each bean's runtime type; later calls only swap the
 * items. Auto-scroll is a Handler loop: each message with what 1 advances one page and queues the
 * next one after interval milliseconds, until stopAutoScroll removes the pending message. Clicks
 * and page selections reach callers through ImgClickListener and PageSelectedListener.
 * setOnScrollListener needs setData to have run first, because it reads the adapter.
 */
package com.zallaro.student.ui.group.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.bean.group.Marketing;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Video;
import com.zallaro.student.ui.group.adapter.GroupLoopImgAdapter;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.LoopViewMeasurePager;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ViewLoopImg extends FrameLayout {
    LoopViewMeasurePager viewPager;

    CirclePageIndicator indicator;

    private GroupLoopImgAdapter adapter;
    private ImgClickListener clickListener;
    private AutoScrollHandler handler;

    /**
     * Delay in milliseconds between automatic page advances; a change through setInterval applies
     * to messages queued afterwards, not to one already pending.
     */
    private long interval = 3000L;

    public ViewLoopImg(Context context) {
        super(context);
        initView();
    }

    public ViewLoopImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewLoopImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_loop_img, this);
        viewPager = (LoopViewMeasurePager) findViewById(R.id.show_viewPager);

        indicator = (CirclePageIndicator) findViewById(R.id.show_point);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2 the radius is 7 pixels and the stroke
        // width is 20.
        indicator.setRadius(3.f * density + 1);
        indicator.setPageColor(Color.WHITE);
        indicator.setFillColor(Color.parseColor("#52CC76"));
        indicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
        indicator.setStrokeWidth(10.f * density);

        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // auto-scroll page changes run on that thread.
        handler = new AutoScrollHandler();
    }


    public void setOnItemClickListener(ImgClickListener listener) {
        this.clickListener = listener;
    }

    // ================== 自动滚动 ===============================
    public void showNext() {
        // The count check keeps the modulo below from dividing by zero when there are no pages.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            // Wraps to the first page after the last: with 4 pages and current item 3, (3 + 1) % 4
            // selects page 0.
            viewPager.setCurrentItem(
                    (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
        }
    }

    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick reschedules itself, so scrolling goes on until stopAutoScroll
                    // removes the pending message; other what values are ignored.
                    showNext();
                    scheduleNext(interval);
                    break;
            }
        }
    }

    private void scheduleNext(long millis) {
        if (handler != null) {
            // Removing before sending keeps at most one tick pending, so calling startAutoScroll
            // twice restarts the countdown instead of doubling the speed.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, millis);
        }
    }

    public void startAutoScroll() {
        scheduleNext(interval);
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    // ================== set data ===============================
    public void setData(ArrayList<Object> data) {
        if (adapter == null) {
            adapter = new GroupLoopImgAdapter(getContext());
            adapter.setItemsWithCreator(data, itemCreator);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setItems(data);
        }

        // With fewer than two items, null included, there is nothing to page through, so the dots
        // are hidden and swiping is turned off.
        if (data == null || data.size() < 2) {
            indicator.setVisibility(View.GONE);
            viewPager.setIsScrollable(false);
        } else {
            viewPager.setIsScrollable(true);
            indicator.setVisibility(View.VISIBLE);
        }

        // The indicator is rebound on every call, and null is then passed to the same setter that
        // setOnScrollListener uses, so call setOnScrollListener after setData.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(null);
    }

    GroupLoopImgAdapter.ViewCreator itemCreator = new GroupLoopImgAdapter.ViewCreator() {
        @Override
        public View createView(final Context context, ArrayList<Object> data, final int position) {
            View item = null;
            // The layout and image height follow the bean type. Video uses its own layout at 186,
            // Honor its own at 230, and Pic and Marketing share the default layout at 156, each
            // converted with DensityUtils.dp2px. Any other type yields a null view.
            Object bean = data.get(position);
            if (bean instanceof Video) {
                Video video = (Video) bean;
                item = LayoutInflater.from(context).inflate(R.layout.item_group_loop_video, null);

                SimpleDraweeView imageView = (SimpleDraweeView) item.findViewById(R.id.imageView);
                loadImage(context, imageView, video.getCoverImg(), DensityUtils.dp2px(context, 186.0F));
            } else if (bean instanceof Honor) {
                Honor honor = (Honor) bean;
                item = LayoutInflater.from(context).inflate(R.layout.item_group_loop_honer, null);

                SimpleDraweeView imageView = (SimpleDraweeView) item.findViewById(R.id.imageView);
                loadImage(context, imageView, honor.getCoverImg(), DensityUtils.dp2px(context, 230.0F));
            } else if (bean instanceof Pic) {
                Pic pic = (Pic) bean;
                item = LayoutInflater.from(context).inflate(R.layout.item_group_loop_default, null);

                SimpleDraweeView imageView = (SimpleDraweeView) item.findViewById(R.id.imageView);
                loadImage(context, imageView, pic.getUri(), DensityUtils.dp2px(context, 156.0F));
            } else if (bean instanceof Marketing) {
                Marketing marketing = (Marketing) bean;
                item = LayoutInflater.from(context).inflate(R.layout.item_group_loop_default, null);

                SimpleDraweeView imageView = (SimpleDraweeView) item.findViewById(R.id.imageView);
                loadImage(context, imageView, marketing.getCoverImg(), DensityUtils.dp2px(context, 156.0F));
            } else {
                return null;
            }

            if (item != null) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The captured position is the index within the data list passed to
                            // createView.
                            clickListener.onItemClick(position);
                        }
                    }
                });
            }
            return item;
        }
    };

    public void loadImage(Context context, SimpleDraweeView imageView, String coverUrl, int height) {
        // The cover URL first goes through ImageUtils.appendPercentThumbnail with 90. It is then
        // loaded at screen width and the given height, with events_logo as the drawable argument.
        String percentUrl = ImageUtils.appendPercentThumbnail(coverUrl, 90);
        ImageUtils.loadImage(imageView, percentUrl,
                DensityUtils.getScreenWidth(context), height, R.drawable.events_logo);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Receives the position of a tapped page, as an index into the data given to setData.
     */
    public interface ImgClickListener {
        void onItemClick(int position);
    }

    // ===================== set scroll listener ================

    PageSelectedListener scrollListener;

    public void setOnScrollListener(PageSelectedListener listener) {
        scrollListener = listener;
        if (scrollListener != null) {
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Forwards the bean at the selected index together with the index, so callers
                    // need no access to the adapter.
                    scrollListener.onPageSelected(adapter.getItems().get(i), i);
                }
            });

            // Reports the first item right away, since the pager starts on page 0 without a
            // selection event; nothing is reported for an empty list.
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                scrollListener.onPageSelected(adapter.getItems().get(0), 0);
            }
        }
    }

    public interface PageSelectedListener {
        public void onPageSelected(Object data, int position);
    }
}
