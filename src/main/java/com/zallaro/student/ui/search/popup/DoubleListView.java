/*
 * Two-column picker: a left ListView of parent AreaModel entries and a right ListView of their
 * children, with an "all" header above each column and a check icon beside the right header. Mode
 * 1 works on subject categories (getSubCategories) and mode 2 on areas (getAreas). In any other
 * mode a left click only moves the highlight. Tapping a left item rewrites the right header to
 * "全部" plus the parent name, reloads the right list with the children and re-applies the last
 * saved subject or area selection. The selected right id is pushed into RightAreaAdapter through
 * setCourID.
 */
package com.zallaro.student.ui.search.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.ui.search.adapter.LeftAreaAdapter;
import com.zallaro.student.ui.search.adapter.RightAreaAdapter;

import java.util.ArrayList;

/**
 * @Description: 双列表视图
 */
public class DoubleListView extends LinearLayout {
    private ListView leftListView;
    private ListView rightListView;
    private TextView rightText;
    private TextView leftText;
    RightAreaAdapter rightAdapter;
    LeftAreaAdapter leftAdapter;
    private ImageView sureIcon;
    /**
     * Passed to setRightViews by clearRightViews; on the first call it becomes the list the right
     * adapter is built with.
     */
    private ArrayList<AreaModel> emptyList = new ArrayList<>();
    private Context context;
    /**
     * These are the last values given to setAreaSelection and setSubjectSelection, kept so that
     * each left click can check them again against the new right header.
     */
    private String savedAreaName;
    private int savedAreaId;
    private String savedSubjectName;
    private int savedSubjectId;
    /**
     * 1 means subject categories and 2 means areas; the value is fixed at construction.
     */
    private int mode;
    private RelativeLayout rightContainer;

    public DoubleListView(Context context, int pMode, View.OnClickListener leftlistener, String mLeftId) {
        super(context);
        mode = pMode;
        initViews(context, leftlistener, mLeftId);
    }


    private void initViews(final Context context, View.OnClickListener leftlistener, String mLeftId) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_double_pop_list, this);
        leftListView = (ListView) view.findViewById(
                R.id.listView1);
        rightListView = (ListView) view.findViewById(
                R.id.listView2);
        rightText = (TextView) view.findViewById(R.id.right_text);
        leftText = (TextView) view.findViewById(R.id.left_text);
        sureIcon = (ImageView) view.findViewById(R.id.right_sure);
        rightContainer = (RelativeLayout) view.findViewById(R.id.right_layout);
        if (mode == 1) {
            leftText.setText(new StringBuilder("\t\t\t").append("全部分类"));
        } else if (mode == 2) {
            leftText.setText(new StringBuilder("\t\t\t").append("全部地区"));
        }
        leftText.setOnClickListener(leftlistener);
        // With no preselected left id, the "all" header starts highlighted with its checked
        // background.
        if (mLeftId == null) {
            leftText.setTextColor(Color.parseColor("#52CC76"));
            leftText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.subject_checked));
        }
    }

    /**
     * Returns the bottom edge of the left list in this view's coordinates; DoubleListPopWindow
     * uses it as its dismiss threshold.
     */
    public int getBottomL() {
        return leftListView.getBottom();
    }

    public void setListeners(AdapterView.OnItemClickListener rightListener, final View.OnClickListener rightLister) {
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The right header is set before the saved selection is re-applied, because the
                // selection methods compare the saved name with that header text. For example,
                // left item "X" gives the header "全部X", and the check icon shows only if the saved
                // name is also "全部X".
                if (mode == 1) {
                    AreaModel model = (AreaModel) parent.getItemAtPosition(position);
                    rightText.setText("全部" + model.getName());
                    if (savedSubjectName != null) {
                        setSubjectSelection(savedSubjectName, savedSubjectId);
                        // setCourID repeats the saved id even when the names did not match, so the
                        // right list keeps that id selected while the icon is hidden.
                        setCourID(savedSubjectId);
                    }
                    setRightViews(model.getSubCategories());
                    rightContainer.setOnClickListener(rightLister);
                } else if (mode == 2) {
                    AreaModel model = (AreaModel) parent.getItemAtPosition(position);
                    rightText.setText("全部" + model.getName());
                    if (savedAreaName != null) {
                        setAreaSelection(savedAreaName, savedAreaId);
                        setCourID(savedAreaId);
                    }
                    setRightViews(model.getAreas());
                    rightContainer.setOnClickListener(rightLister);
                }

                // Any left pick moves the highlight off the "all" header and onto the clicked row.
                leftText.setTextColor(Color.parseColor("#111111"));
                leftText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.subject_unchecked));
                leftListView.setItemChecked(position, true);
            }
        });

        rightListView.setOnItemClickListener(rightListener);
    }

    /**
     * The first call builds the adapter around the given list. Later calls reuse it, clearing it
     * and adding the new entries, so the ListView keeps a single adapter.
     */
    public void setRightViews(ArrayList<AreaModel> areas) {
        if (rightAdapter == null) {
            rightAdapter = new RightAreaAdapter(getContext(), areas);
            rightListView.setAdapter(rightAdapter);
        } else {
            rightAdapter.clear();
            rightAdapter.addAreas(areas);
        }
    }


    /**
     * rLeftId reaches the adapter only when the adapter is first built; later calls replace the
     * entries but do not pass a new id.
     */
    public void setLeftViews(ArrayList<AreaModel> areas, int rLeftId) {
        if (leftAdapter == null) {
            leftAdapter = new LeftAreaAdapter(getContext(), areas, leftListView, rLeftId);
            leftListView.setAdapter(leftAdapter);
        } else {
            leftAdapter.clear();
            leftAdapter.addAreas(areas);
        }
    }

    public void clearRightViews() {
        setRightViews(emptyList);
    }

    /**
     * Does nothing until a right adapter exists, so clearRightViews or setRightViews must run
     * first.
     */
    public void setCourID(int id) {
        if (rightAdapter != null) {
            rightAdapter.setSelectedId(id);
        }
    }

    /**
     * The right adapter must already exist, otherwise this throws NullPointerException.
     */
    public void setModeEnble(String type) {
        rightAdapter.setFilterType(type);
    }

    /**
     * areaId is stored. The check mark shows only in mode 2 when areaName equals the right header
     * text. areaName must be non-null.
     */
    public void setAreaSelection(String areaName, int areaId) {
        savedAreaName = areaName;
        savedAreaId = areaId;
        if (mode == 2 && savedAreaName.equals(rightText.getText().toString())) {
            setCourID(savedAreaId);
            sureIcon.setVisibility(View.VISIBLE);
        } else {
            sureIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setAreaSelection for mode 1, except that the id is pushed to the right adapter in
     * both branches. The check icon shows only when mode is 1 and the name equals the right
     * header. areaName must be non-null.
     */
    public void setSubjectSelection(String areaName, int id) {
        savedSubjectName = areaName;
        savedSubjectId = id;
        if (mode == 1 && savedSubjectName.equals(rightText.getText().toString())) {
            setCourID(savedSubjectId);
            sureIcon.setVisibility(View.VISIBLE);
        } else {
            setCourID(savedSubjectId);
            sureIcon.setVisibility(View.GONE);
        }
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getLeftView() {
        return leftText;
    }

    public ListView getLeftListView() {
        return leftListView;
    }


    public TextView getRightView() {
        return rightText;
    }
}
