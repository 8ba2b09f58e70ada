/*
 * Front page of a group. It reads the group id from the launching intent into the static groupId
 * shared with the section pages, clears the shared group, and shows a loading layout. Once a group
 * is present, checkTemplate clamps the template's theme and style and calls bindGroupInfo, which
 * rebuilds the page through bindViews into one of two themed layouts with navigation buttons,
 * recommended courses and broadcasts. Scrolling past half of a 100 dp threshold swaps the top-bar
 * icons. An EventBus string event marks the page for a reload on the next resume.
 */
package com.zallaro.student.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.group.adapter.BroadcastAdapter;
import com.zallaro.student.group.adapter.CourseGridAdapter;
import com.zallaro.student.group.view.ObservableScrollView;
import com.zallaro.student.group.vo.Theme;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.share.ShareContent;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.LoadingLayout;

import de.greenrobot.event.EventBus;

public class GroupMainPageActivity extends GroupBaseActivity implements View.OnClickListener {

    ObservableScrollView scrollView;
    LoadingLayout loader;

    //navigate items
    View titleBar;
    View topView;
    View pageBgView;
    View introButton, courseButton, honorButton, commentButton, teacherButton, talkButton, telephoneButton, activityButton, addressButton, addressSubButton;

    //header views
    SimpleDraweeView logoView2;
    TextView nameView, scoreView, tagView, addressView;
    ImageView certIcon1, certIcon2, certIcon3, certIcon4;
    GridView courseGrid, broadcastGrid;

    FrameLayout container;

    /**
     * Set in init to 100 dp converted to pixels; updateTopBar switches the icons at half this
     * value.
     */
    int scrollThreshold = 0;

    /**
     * Set by onEvent and consumed in onResume, which reloads once and then clears it.
     */
    boolean needRefresh = false;

    /**
     * Set when a navigation button leaves for another screen; onDestroy then skips the leave
     * event.
     */
    boolean fromNav = false;

    /**
     * Read from the isfromhtml extra in init; it stays false when the extras are missing.
     */
    boolean fromHtml = false;

    /**
     * Chooses the highlighted icon set once scrollY reaches half the threshold. For example, 100
     * dp at density 2 is 200 px, so the switch happens at 100 px. Below that point, the back
     * button takes the template's back image. The focus icon also reflects whether the group is
     * collected, so group must be non-null.
     */
    final void updateTopBar() {
        boolean greater = scrollView.getScrollY() >= scrollThreshold / 2;
        if (greater) {
            int fouseBgResId = group.isCollected() ? R.drawable.ic_group_focuses_highlight : R.drawable.ic_group_focuses;
            mFoucs.setImageResource(fouseBgResId);
            mShare.setImageResource(R.drawable.ic_group_share_highlight);
            left_btn.setImageResource(R.drawable.group_ic_tobar_back);
        } else {
            int fouseBgResId = group.isCollected() ? R.drawable.ic_group_focused : R.drawable.ic_group_focus;
            mFoucs.setImageResource(fouseBgResId);
            mShare.setImageResource(R.drawable.ic_group_share);
            Theme.setBitmap(left_btn, group.getTemplate().getBackImg());
        }
    }


    private void bindGroupInfo() {

        if (group != null) {
            // bindViews replaces the page layout before the fields are filled, because these text
            // views exist only in the newly inflated layout.
            bindViews();
            // The logo is loaded as a 120 dp square, converted to pixels.
            ImageLoader.display(logoView2, group.getLogo(), DensityUtil2.dp2px(getBaseContext(), 120), DensityUtil2.dp2px(getBaseContext(), 120));
            nameView.setText(group.getGroupName());
            scoreView.setText(String.format(getString(R.string.group_txt_score), group.getGroupScore()));

            tagView.setText(group.getTag());
            addressView.setText(group.getAddress());
        }
    }

    final void checkTemplate() {
        if (group == null) {
            // A null group only shows a toast and binds nothing.
            ToastUtil.show("数据有错");
        } else {
            // A theme outside 1 to 9 falls back to 9, and a style outside 1 to 2 falls back to 1,
            // so bindViews only sees style 1 or 2. For example, theme 0 becomes 9 and style 3
            // becomes 1.
            if (group.getTemplate().getTheme() <= 0 || group.getTemplate().getTheme() > 9) {
                group.getTemplate().setTheme(9);
            }
            if (group.getTemplate().getStyle() <= 0 || group.getTemplate().getStyle() > 2) {
                group.getTemplate().setStyle(1);
            }
            bindGroupInfo();
        }
    }

    /**
     * load group detail
     */
    private void loadLayout() {
        // The loader is created once over rootWrapper and reused; every call, including reloads
        // from onResume, asks it for state 1.
        if (loader == null) {
            loader = new MainPageLoadingLayout(this, getBaseContext(), container);
        }
        loader.showState(1);
    }

    @Override
    public void init() {
        // Menu index 0 keeps the floating menu hidden on this page.
        menuIndex = 0;
        container = (FrameLayout) findViewById(R.id.rootWrapper);

        titleBar = findViewById(R.id.topBarWrapper);
        // The top bar starts fully transparent so that the themed top image shows through.
        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        setBackOn();

        mShare.setOnClickListener(this);
        mFoucs.setOnClickListener(this);

        scrollThreshold = DensityUtil.dp2px(getBaseContext(), 100);

        // Missing extras throw here, which leaves fromHtml false.
        try {
            fromHtml = getIntent().getExtras().getBoolean("isfromhtml");
        } catch (Exception e) {
        }

        try {
            // The id is first read as a string; an empty or non-numeric string falls through to
            // reading an int under the same key. Bundle.getInt yields 0 when the key holds a
            // non-int value, so only missing extras leave groupId at its previous static value.
            String k = getIntent().getExtras().getString("com.key.searchGroup");
            if (TextUtils.isEmpty(k)) {
                throw new Exception();
            }
            groupId = Integer.valueOf(k);
        } catch (Exception e) {
            try {
                groupId = getIntent().getExtras().getInt("com.key.searchGroup");
            } catch (Exception e1) {
            }
        }

        // The event name embeds the id; for example, group 42 logs enter_group_42.
        TCAgent.onEvent(this, "enter_group_" + groupId);
        // Clears the shared group, so later code sees no group from a previous page until a new
        // one is set.
        group = null;
        loadLayout();

    }

    public void bindViews() {
        // Removes the loader and any previous page first, because the overridden setContentView
        // adds to rootWrapper rather than replacing its content.
        container.removeAllViews();
        // Style 1 picks the first layout; any other value, which after checkTemplate can only be
        // 2, picks the second.
        if (group.getTemplate().getStyle() == 1) {
            setContentView(R.layout.layout_group_main_page_1);
        } else {
            setContentView(R.layout.layout_group_main_page_2);
        }

        //bg
        pageBgView = findViewById(R.id.pageBgView);

        //head
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        logoView2 = (SimpleDraweeView) findViewById(R.id.logoView2);
        nameView = (TextView) findViewById(R.id.nameView);
        scoreView = (TextView) findViewById(R.id.scoreView);

        addressView = (TextView) findViewById(R.id.addressView);
        tagView = (TextView) findViewById(R.id.tagView);
        courseGrid = (GridView) findViewById(R.id.courseGrid);
        broadcastGrid = (GridView) findViewById(R.id.broadcastGrid);
        courseGrid.setOnItemClickListener(new FeatureItemClickListener(this));
        broadcastGrid.setOnItemClickListener(new BroadcastItemClickListener(this));

        //navigate
        topView = findViewById(R.id.topView);
        introButton = findViewById(R.id.introButton);
        courseButton = findViewById(R.id.courseButton);
        honorButton = findViewById(R.id.honorButton);
        commentButton = findViewById(R.id.commentButton);
        teacherButton = findViewById(R.id.teacherButton);
        talkButton = findViewById(R.id.talkButton);
        telephoneButton = findViewById(R.id.telephoneButton);
        activityButton = findViewById(R.id.activityButton);
        addressButton = findViewById(R.id.addressButton);
        addressSubButton = findViewById(R.id.addressSubButton);
        certIcon1 = (ImageView) findViewById(R.id.certIcon1);
        certIcon2 = (ImageView) findViewById(R.id.certIcon2);
        certIcon3 = (ImageView) findViewById(R.id.certIcon3);
        certIcon4 = (ImageView) findViewById(R.id.certIcon4);

        introButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        honorButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        teacherButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        telephoneButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        activityButton.setOnClickListener(this);

        nameView.setTextColor(group.getTemplate().getColorGroupName());
        Theme.setBitmap(introButton, group.getTemplate().getIntroImg());
        Theme.setBitmap(courseButton, group.getTemplate().getCourseImg());
        Theme.setBitmap(honorButton, group.getTemplate().getHonorImg());
        Theme.setBitmap(commentButton, group.getTemplate().getCommentImg());
        Theme.setBitmap(telephoneButton, group.getTemplate().getTelephoneImg());
        Theme.setBitmap(teacherButton, group.getTemplate().getTeacherImg());
        Theme.setBitmap(talkButton, group.getTemplate().getTalkImg());
        Theme.setBitmap(activityButton, group.getTemplate().getActivityImg());
        Theme.setBitmap(addressButton, group.getTemplate().getAddressImg());
        Theme.setBitmap(addressSubButton, group.getTemplate().getAddressSubImg());

        Theme.setBitmap(topView, group.getTemplate().getTopImg());
        Theme.setBitmap(left_btn, group.getTemplate().getBackImg());
        Theme.setPageBG(pageBgView, group.getTemplate());

        // One asset bitmap is shared by all four certification icons; when it is null, the icons
        // keep the images from their layout.
        Bitmap bmpIcon = Theme.getAssetBitmap(getBaseContext(), group.getTemplate().getCertificationIndexImg());
        if (bmpIcon != null) {
            certIcon1.setImageBitmap(bmpIcon);
            certIcon2.setImageBitmap(bmpIcon);
            certIcon3.setImageBitmap(bmpIcon);
            certIcon4.setImageBitmap(bmpIcon);
        }

        // Recommended courses and recommended activities share one grid; the adapter takes the
        // template's item background and the value 4 as given.
        CourseGridAdapter courseGridAdapter = new CourseGridAdapter(getBaseContext(), group.getTemplate().getCourseItemNameBg(), 4);
        courseGrid.setAdapter(courseGridAdapter);
        courseGridAdapter.setData(group.getRecCourses(), group.getRecActivities());
        courseGridAdapter.refresh();

        // The broadcast grid is shown only when the group has at least one broadcast.
        if (group.getBroadcasts() != null && group.getBroadcasts().size() != 0) {
            broadcastGrid.setVisibility(View.VISIBLE);
            BroadcastAdapter broadcastAdapter = new BroadcastAdapter(getBaseContext(), 100);
            broadcastGrid.setAdapter(broadcastAdapter);
            broadcastAdapter.setData(group.getBroadcasts());
            broadcastAdapter.refresh();
        } else {
            broadcastGrid.setVisibility(View.GONE);
        }
        nameView.setTextColor(group.getTemplate().getColorGroupName());
        scoreView.setBackgroundResource(group.getTemplate().getBgScore());
        addressView.setTextColor(group.getTemplate().getColorAddress());

        // The same index colour is applied to the four certification captions and the
        // recommended-course heading.
        int colorIndex = group.getTemplate().getColorIndex();
        ((TextView) findViewById(R.id.certIcon1Txt)).setTextColor(colorIndex);
        ((TextView) findViewById(R.id.certIcon2Txt)).setTextColor(colorIndex);
        ((TextView) findViewById(R.id.certIcon3Txt)).setTextColor(colorIndex);
        ((TextView) findViewById(R.id.certIcon4Txt)).setTextColor(colorIndex);
        ((TextView) findViewById(R.id.txt_recommend_course)).setTextColor(colorIndex);

        // Runs last because it ends in updateTopBar, which reads the scrollView and template set
        // above.
        setupScroll();

    }

    public void setupScroll() {

        // Shows the share and focus buttons and applies the top-bar icons for the current scroll
        // position.
        showShareFocus(true, true, true);
        scrollView.setScrollViewListener(new GroupScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each navigation case sets fromNav so that onDestroy skips the leave event; the address
        // case sets it only when the map actually opens. On this page selectedTab is 0, so openTab
        // opens each of the six section tabs.
        switch (v.getId()) {
            case R.id.introButton: //简介
                openTab(1);
                fromNav = true;
                break;
            case R.id.courseButton://课程
                openTab(2);
                fromNav = true;
                break;
            case R.id.commentButton://点评
                openTab(6);
                fromNav = true;
                break;
            case R.id.activityButton://活动
                openTab(4);
                fromNav = true;
                break;
            case R.id.honorButton://荣誉
                openTab(3);
                fromNav = true;
                break;
            case R.id.teacherButton://教师
                openTab(5);
                fromNav = true;
                break;
            case R.id.telephoneButton:
                dialPhone(group.getTelephone());
                fromNav = true;
                break;
            case R.id.talkButton://客服
                toChatActivity(groupId, group.getGroupName(), group.getLogo());
                fromNav = true;
                break;
            case R.id.addressButton:
                // Both coordinates must be present; otherwise a dialog reports the map error
                // instead.
                if (group.getLon() != null && group.getLat() != null) {
                    openMap(group.getLon(), group.getLat(), group.getAddress());
                    fromNav = true;
                } else {
                    ConfirmDialog.show(GroupMainPageActivity.this, getResources().getString(R.string.err_load_map), null);
                }
                break;
            case R.id.shareWrapper:
                String name = group.getGroupName();
                // Sharing happens only when the group has a share link. The thumbnail is the group
                // logo at 144 px when a logo exists, and otherwise a fixed default image.
                if (!TextUtils.isEmpty(group.getSharelink())) {
                    if (!TextUtils.isEmpty(group.getLogo())) {
                        share(new ShareContent(
                                String.format(getString(
                                        R.string.group_info_share_title), name),
                                String.format(getString(
                                        R.string.group_info_share_content_qq),
                                        name), "", ImageLoader
                                .getThumbUrl(group.getLogo(), 144,
                                        144), group
                                .getSharelink()));
                    } else {
                        share(new ShareContent(
                                String.format(getString(
                                        R.string.group_info_share_title), name),
                                String.format(getString(
                                        R.string.group_info_share_content_qq),
                                        name), "",
                                "http://static.example/dist/css/inc/img/logo_144x144.png", group
                                .getSharelink()));
                    }

                }
                break;
            case R.id.focusWrapper:
                // A logged-in user toggles the collected state of the group; anyone else is sent
                // to the login screen with isForResult set to 1.
                if (MyApp.isLoggedIn()) {
                    focus(groupId + "", 1, !group.isCollected(), new FocusListener(GroupMainPageActivity.this));
                } else {
                    Intent it = new Intent(GroupMainPageActivity.this,
                            LoginActivity.class);
                    it.putExtra("isForResult", 1);
                    startActivity(it);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests top-bar type 2 so that the base onCreate does not force type 3. EventBus
        // registration also happens before super.onCreate, so onEvent is already active while init
        // runs.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putInt("com.key.baseTopType", 2);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The leave event is logged only when no navigation button was used on this page.
        if (!fromNav) {
            TCAgent.onEvent(this, "leave_group_" + groupId);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        System.gc();
    }


    /**
     * Only the GroupMainPageActivity_update string marks the page for a refresh; any other string
     * is just logged. The reload itself waits for onResume.
     */
    public void onEvent(String event) {
        LogUtil.log(event);
        if ("GroupMainPageActivity_update".equals(event)) {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several update events before a resume still cause a single reload, because the flag is
        // cleared after it.
        if (needRefresh) {
            loadLayout();
            needRefresh = false;
        }
    }

    @Override
    public void showShareFocus(boolean showShare, boolean showFocus, boolean showLine) {
        // The separator line is made visible on every call, independent of showLine.
        mShareFocusLint.setVisibility(View.VISIBLE);
        if (showShare) {
            mShare.setVisibility(View.VISIBLE);
            mShare.setOnClickListener(this);
        } else {
            mShare.setVisibility(View.GONE);
        }
        if (showFocus) {
            mFoucs.setVisibility(View.VISIBLE);
            mFoucs.setOnClickListener(this);
        } else {
            mFoucs.setVisibility(View.GONE);
        }

        // Brings the top-bar icons in line with the current scroll position and focus state.
        updateTopBar();
    }
}
