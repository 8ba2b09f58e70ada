/*
 * Two-level subject picker: a ListView of parent categories and a GridView of the chosen parent's
 * subcategories, with a header above the grid that starts hidden. Callers fill the parents with
 * setLeftViews, whose id picks the initial parent either directly or through one of its children.
 * setOnSelectListeners then decides what a parent tap does. A parent with id 0 hides the header
 * and grid and calls the reset listener; any other parent shows its header, tags it with its id
 * and loads its subcategories, pre-selecting the stored id among them.
 */
package com.zallaro.student.ui.search.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.ui.search.adapter.GridAreaAdapter;
import com.zallaro.student.ui.search.adapter.ListAreaAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Description: 学科组合筛选视图
 */
public class SubjectFilterView extends RelativeLayout {
    private ListView listView;
    private GridView gridView;
    private ListAreaAdapter parentAdapter;
    private GridAreaAdapter childAdapter;
    /**
     * Id from setLeftViews or setLeftSelected. It can match a parent or a child, and it
     * pre-selects a child when a parent is tapped.
     */
    private int leftSelectedId;
    /**
     * Kept across findLeftIndex calls; it holds the last parent that was matched.
     */
    private AreaModel selectedModel;
    private TextView topText;
    private Context context;

    public SubjectFilterView(final Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_serch_subject, this);
        listView = (ListView) view.findViewById(R.id.subject_listView);
        gridView = (GridView) view.findViewById(R.id.subject_gridView);
        topText = (TextView) findViewById(R.id.top_text);
        topText.setVisibility(View.INVISIBLE);
    }

    public TextView getTextView() {
        return topText;
    }

    public void setOnSelectListeners(final AdapterView.OnItemClickListener rightItemListener,
                                     final View.OnClickListener topTextListener,
                                     final OnCategoryResetListener onCategoryResetListener) {
        if (listView != null && topText != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaModel areaModel = (AreaModel) parent.getItemAtPosition(position);
                    // A parent with id 0 hides the header and grid and runs the reset listener,
                    // which must then be non-null.
                    if (areaModel.getId() == 0) {
                        topText.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        onCategoryResetListener.onReset();
                    } else {
                        topText.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        topText.setText("全部" + areaModel.getName());
                        // The header's tag holds the parent id as a string for topTextListener,
                        // which receives this TextView on click.
                        topText.setTag(areaModel.getId() + "");
                        topText.setOnClickListener(topTextListener);
                        if (areaModel.getSubCategories() != null) {
                            gridView.setVisibility(View.VISIBLE);
                            setRightViews(areaModel.getSubCategories());
                            // Pre-selects the child whose id equals leftSelectedId, if that id is
                            // among this parent's children.
                            selectRightItem(areaModel.getSubCategories(), leftSelectedId);
                        } else {
                            gridView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
        gridView.setOnItemClickListener(rightItemListener);
    }

    private void setRightViews(ArrayList<AreaModel> areas) {
        if (childAdapter == null) {
            childAdapter = new GridAreaAdapter(context, areas, gridView);
            gridView.setAdapter(childAdapter);
        } else {
            childAdapter.clear();
            childAdapter.addAreas(childAdapter.getAreas(), areas);
        }
    }

    /**
     * indexOfId returns 0 when the id is absent, so the index is checked again. For example, ids
     * [5, 7] with 9 give index 0, and since 5 ≠ 9 nothing is selected. An empty list gives 0,
     * which fails the size check. An id of 0 or a missing adapter skips selection.
     */
    public void selectRightItem(ArrayList<AreaModel> areas, int rightSelectedId) {
        if (rightSelectedId != 0 && childAdapter != null) {
            int selectedIndex = indexOfId(areas, rightSelectedId);
            if (selectedIndex < areas.size() && areas.get(selectedIndex).getId() == rightSelectedId)
                childAdapter.selectPosition(selectedIndex);
        }
    }

    /**
     * Scans linearly for the first model with that id, then uses indexOf to get its position. When
     * the id is not found the result is 0, not -1.
     */
    public int indexOfId(ArrayList<AreaModel> areaModels, int selectedId) {
        AreaModel match = null;
        Iterator it = areaModels.iterator();
        while (it.hasNext()) {
            AreaModel model = (AreaModel) it.next();
            if (model.getId() == selectedId) {
                match = model;
                break;
            }
        }

        if (match == null)
            return 0;
        else
            return areaModels.indexOf(match);
    }

    /**
     * The initial selection happens only when the adapter is built. Later calls store the id and
     * swap the entries but select nothing, leaving that to setLeftSelected.
     */
    public void setLeftViews(ArrayList<AreaModel> areas, int leftSelectedId) {
        this.leftSelectedId = leftSelectedId;
        if (parentAdapter == null) {
            parentAdapter = new ListAreaAdapter(context, areas, listView);
            listView.setAdapter(parentAdapter);
            int selectedIndex = findLeftIndex(areas, leftSelectedId);
            if (selectedIndex >= 0)
                parentAdapter.selectPosition(selectedIndex);
        } else {
            parentAdapter.clear();
            parentAdapter.addAreas(parentAdapter.getAreas(), areas);
        }
    }

    /**
     * Ignores id 0, and does nothing if called before setLeftViews has built the adapter.
     */
    public void setLeftSelected(int leftSelectedId) {
        if (parentAdapter != null && leftSelectedId != 0) {
            this.leftSelectedId = leftSelectedId;
            int selectedIndex = findLeftIndex(parentAdapter.getAreas(), leftSelectedId);
            if (selectedIndex >= 0)
                parentAdapter.selectPosition(selectedIndex);
        }
    }

    /*
    * 左侧列表默认选中：id 相同的元素，或子元素里带有该 id 的元素
    * */
    private int findLeftIndex(ArrayList<AreaModel> areaModels, int selectedId) {
        boolean isFound = false;
        // Example: parents A (id 1, children 11 and 12) and B (id 2, child 21) with id 21 match B
        // through child 21, whose parentId is 2, so the method returns 1. A child match with a
        // different parentId stops the search without updating selectedModel. Every parent scanned
        // before a match needs non-null getSubCategories().
        for (AreaModel model : areaModels) {
            if (model.getId() != selectedId) {
                Iterator it = model.getSubCategories().iterator();
                while (it.hasNext()) {
                    AreaModel item = (AreaModel) it.next();
                    if (item.getId() == selectedId) {
                        if (model.getId() == item.getParentId()) {
                            selectedModel = model;
                        }
                        isFound = true;
                        break;
                    }
                }
                if (isFound)
                    break;
            } else {
                selectedModel = model;
                break;
            }
        }
        // selectedModel is a field, so when this call finds no match it returns the index of an
        // earlier match, or -1 when that is null or not in the list.
        return areaModels.indexOf(selectedModel);
    }

    /**
     * Returns the bottom of the parent list in this view's coordinates.
     */
    public int getBottomL() {
        return listView.getBottom();
    }

    public void clearRightViews() {
        setRightViews(new ArrayList<AreaModel>());
    }


    public interface OnCategoryResetListener {
        void onReset();
    }
}
