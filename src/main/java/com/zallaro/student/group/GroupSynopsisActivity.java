/*
 * Shows the group's home page: name, score, tag, address, phone, introduction and a picture pager,
 * plus entries that open the teacher and honour screens. init inflates the layout, looks up every
 * view and attaches the two click listeners before checking the inherited group. A null group
 * closes the screen; otherwise the divider takes the template's line colour and bindData fills the
 * views. When pictures exist, bindData hands them to the pager and ties the picture layout to the
 * scroll view's animation through startPicAnim.
 */
package com.zallaro.student.group;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.view.ScrollViewAnim;
import com.zallaro.student.view.ViewPagerShowImgWithPoint;

public class GroupSynopsisActivity extends GroupBaseActivity {

    ScrollViewAnim scrollView;

    View picsLayout;

    ViewPagerShowImgWithPoint picsPager;

    View noPicsView;

    TextView nameText;

    TextView scoreText;

    TextView tagText;

    TextView addressText;

    TextView telephoneText;

    TextView introText;

    @Override
    public void init() {
        menuIndex = 1;
        setContentView(R.layout.activity_group_synopsis);
        setBackOn();
        setTopTitle("主页");
        scrollView = (ScrollViewAnim) findViewById(R.id.scroll);
        picsLayout = findViewById(R.id.picsLayout);
        picsPager = (ViewPagerShowImgWithPoint) findViewById(R.id.pics);
        noPicsView = findViewById(R.id.nopics);
        nameText = (TextView) findViewById(R.id.group_name);
        scoreText = (TextView) findViewById(R.id.score);
        tagText = (TextView) findViewById(R.id.tag);
        addressText = (TextView) findViewById(R.id.address);
        telephoneText = (TextView) findViewById(R.id.tel);
        introText = (TextView) findViewById(R.id.group_intro);
        findViewById(R.id.gotoTeacher).setOnClickListener(new GoToTeacherListener(this));
        findViewById(R.id.gotoHonor).setOnClickListener(new GotoHonorListener(this));
        // finish() does not return, so the else is what keeps the template lookup and bindData
        // from running with a null group.
        if (group == null) finish();
        else {
            findViewById(R.id.tjls_line_2).setBackgroundColor(group.getTemplate().getColorLineBg());
            bindData();
        }
    }

    public void bindData() {
        nameText.setText(group.getGroupName());
        // The score line is an HTML template from resources, formatted with the score and rendered
        // through Html.fromHtml.
        String scoreStrTmpl = getString(R.string.tjls_tx_0088);
        // For the placeholder score 暂无, the colour code F5782D in the template is swapped for
        // 666666 before formatting; any other score keeps the template's colour.
        if (group.getGroupScore().equals("暂无")) {
            scoreStrTmpl = scoreStrTmpl.replace("F5782D", "666666");
        }
        // After formatting, any 暂无分 in the text is cut to 暂无, so the 分 is dropped only where it
        // directly follows the placeholder.
        scoreText.setText(Html.fromHtml(String.format(scoreStrTmpl, group.getGroupScore()).replace("暂无分", "暂无")));
        // An empty or null tag hides the tag view instead of showing a blank label.
        tagText.setVisibility(TextUtils.isEmpty(group.getTag()) ? View.GONE : View.VISIBLE);
        tagText.setText(group.getTag());
        addressText.setText(group.getAddress());
        telephoneText.setText(group.getTelephone());
        introText.setText(group.getIntroduction());
        // The title set in init is replaced here by the group name.
        setTopTitle(group.getGroupName());
        // A null or empty picture list goes to the else branch, which hides the pager and shows
        // the no-pictures view.
        if (group.getPics() != null && group.getPics().size()>0) {
            picsPager.setVisibility(View.VISIBLE);
            noPicsView.setVisibility(View.GONE);
            picsPager.setPicData(group.getPics());
            // The animation is hooked up before setRusume(true) is called on the pager.
            startPicAnim();
            picsPager.setRusume(true);
        }else{
            picsPager.setVisibility(View.GONE);
            noPicsView.setVisibility(View.VISIBLE);
        }
    }

    public void startPicAnim() {
        // picsLayout becomes the scroll view's animated view, with a PicsAnimCallback bound to
        // this activity.
        scrollView.setAnimView(picsLayout, new PicsAnimCallback(this));
    }

}
