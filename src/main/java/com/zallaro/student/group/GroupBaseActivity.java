/*
 * Base for every group page. It keeps the shown group in static fields shared by all these pages,
 * inflates a common frame layout with a floating tab menu, and opens other screens through
 * intents. onCreate forces top-bar type 3 unless the caller asked for type 2, sets up the logo,
 * installs the base layout and menu, and then calls the subclass's init. Each subclass's init adds
 * its own layout into rootWrapper through the overridden setContentView. onResume copies the
 * page's menuIndex into the shared selectedTab, which openTab checks so that it does not reopen
 * the current tab.
 */
package com.zallaro.student.group;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.events.activity.EventsDetailActivity;
import com.zallaro.student.events.activity.MapActivity;
import com.zallaro.student.group.view.ViewFloatGroupMenu;
import com.zallaro.student.bean.group.Activ;
import com.zallaro.student.group.vo.Course;
import com.zallaro.student.group.vo.Group;
import com.zallaro.student.group.vo.Theme;
import com.zallaro.student.search.activity.CourseDetailActivity;

public abstract class GroupBaseActivity extends TopBaseActivity {


    /**
     * Static, so every group page reads the same group; GroupMainPageActivity sets it to null in
     * its init.
     */
    static Group group;  //group shown by the group pages
    static int groupId;  //id of the shown group
    /**
     * Written in onResume from menuIndex; openTab starts nothing when asked for this index.
     */
    static int selectedTab;  //tab selected in the floating menu

    /**
     * Subclasses set this in init. Values 1 to 6 show the floating menu, and any other value hides
     * it.
     */
    int menuIndex = 0;  //tab index of this page

    ViewFloatGroupMenu floatMenu; //floating menu
    SimpleDraweeView logoView;   //theme shading image

    public abstract void init();


    /**
     * open map page
     */
    public void openMap(double longitude, double latitude, String title) {
        Intent intent = new Intent();
        intent.setClass(this, MapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("adressname", title);
        startActivity(intent);
    }

    /**
     * open any tab page
     */
    public void openTab(int tabIndex) {
        Intent intent = new Intent();
        // A request for the tab already selected starts nothing. Indices 1 to 6 map to the section
        // pages; any other index, including 0, opens the main page.
        if (selectedTab != tabIndex) {
            switch (tabIndex) {
                case 1: //synopsis
                    intent.setClass(this, GroupSynopsisActivity.class);
                    break;
                case 2: //courses
                    intent.setClass(this, CourseListActivity.class);
                    break;
                case 3: //honors
                    intent.setClass(this, HonerListActivity.class);
                    break;
                case 4://activities
                    intent.setClass(this, ActivListActivity.class);
                    break;
                case 5: //teachers
                    intent.setClass(this, TeacherListActivity.class);
                    break;
                case 6: //comments
                    intent.setClass(this, CommentListActivity.class);
                    break;
                default:
                    intent.setClass(this, GroupMainPageActivity.class);
                    break;
            }
            startActivity(intent);
        }
    }

    /**
     * open activ item
     */
    public void openActivity(Activ act) {
        // The activity id is sent as a string under EVENTSID.
        startActivity(new Intent(this, EventsDetailActivity.class)
                .putExtra("EVENTSID", "" + act.getId()));
    }

    /**
     * open course item
     */
    public void openCourse(Course course) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        Bundle myBundle = new Bundle();
        // The course id is sent as a string under csid.
        myBundle.putString("csid", "" + course.getId());
        intent.putExtras(myBundle);
        startActivity(intent);
    }

    public void dialPhone(String phoneNo) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNo));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces top-bar type 3 unless the bundle already carries type 2, which
        // GroupMainPageActivity sets. A null bundle is replaced so that the key can be written
        // before the bundle reaches super.onCreate.
        if (savedInstanceState == null || savedInstanceState.getInt("com.key.baseTopType") != 2) {
            if (savedInstanceState == null) {
                savedInstanceState = new Bundle();
            }
            savedInstanceState.putInt("com.key.baseTopType", 3);
        }
        super.onCreate(savedInstanceState);

        logoView = (SimpleDraweeView) findViewById(R.id.logoView);
        // When a group is known, the top bar becomes fully transparent and the template's shading
        // image shows behind it; otherwise the logo is hidden. This lookup runs before
        // layout_group_base is set below.
        if (logoView != null && group != null) {
            logoView.setVisibility(View.VISIBLE);
            findViewById(R.id.topBarWrapper).setBackgroundColor(Color.parseColor("#00000000"));
            Theme.setBitmap(logoView, group.getTemplate().getShadingImg());
        } else if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }

        // super.setContentView is called explicitly because this class overrides setContentView to
        // inflate into rootWrapper, and rootWrapper exists only after this layout is set.
        super.setContentView(R.layout.layout_group_base);
        floatMenu = (ViewFloatGroupMenu) findViewById(R.id.floatMenu);
        floatMenu.setSelectLinstener(new FloatMenuSelectListener(this));

        // init runs after the float menu is wired and rootWrapper exists, so the subclass's
        // setContentView calls have a container to add to.
        init();


        MyApp.getInstance().addActivity(GroupBaseActivity.this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The menu is hidden on pause and shown again in onResume, but only for menu indices 1 to
        // 6.
        floatMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectedTab = menuIndex;
        floatMenu.setSelect(selectedTab);
        // The main page uses index 0, so its float menu stays hidden.
        if (selectedTab > 0 && selectedTab < 7) {
            floatMenu.setVisibility(View.VISIBLE);
        } else {
            floatMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout rootWrapper = (FrameLayout) findViewById(R.id.rootWrapper);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        View subView = LayoutInflater.from(this).inflate(layoutResID,
                rootWrapper, false);
        rootWrapper.addView(subView, layoutParams);
    }

}
