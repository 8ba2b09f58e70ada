/*
 * Shows selectable areas as rows and highlights the selected ones. The starting selection comes
 * either from a comma-separated string of area ids or from a list of SubjectModel. The string
 * wins, and the subjects are kept only when the string is null or empty. That selection is applied
 * as rows are drawn: when a drawn area's id matches, its position joins selectedPositions and the
 * area joins the fragment's selected areas, unless the adapter is read-only. selectPosition and
 * deselectPosition change the positions and redraw.
 */
package com.zallaro.student.ui.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.personal.SubjectModel;
import com.zallaro.student.ui.personal.fragment.LikeCourseFragment;

import java.util.ArrayList;

/**
 * 可以选择的
 */
public class LikeCourseAdapter extends BaseAdapter    {
    // region Fields
    private Activity activity;
    private ArrayList<AreaModel> areas;
    private String[] keywords;
    private ArrayList<SubjectModel> subjects;
    /**
     * Holds the positions of highlighted rows, not area ids.
     */
    private ArrayList<Integer> selectedPositions;
    /**
     * Collects the names of areas matched from the keywords or subjects, in the order their rows
     * were first drawn.
     */
    private ArrayList<String> selectedNames=new ArrayList<>();
    private LikeCourseFragment fragment;
    /**
     * When true, getView skips the keyword and subject matching and only shows the current
     * selection.
     */
    private boolean readOnly;
    // endregion
    @Override
    public Object getItem(int position) {
        return getArea(position);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
    /**
     * Adds the position without checking for duplicates; getView checks contains before calling
     * this.
     */
    public void selectPosition(Integer position){
        selectedPositions.add(position);
        notifyDataSetChanged();
    }
    public void deselectPosition(Integer position){
        // The argument is an Integer, so this calls remove(Object) and drops the matching value,
        // not the element at that index. For example, with [4, 0], deselecting 0 leaves [4].
        selectedPositions.remove(position);
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, so changes made by the caller affect highlighting directly.
     */
    public ArrayList<Integer> getSelectedPositions(){
        return selectedPositions;
    }
    // region Ctor
    public LikeCourseAdapter(LikeCourseFragment fragment, Context activity, ArrayList<AreaModel> list, String keywords, ArrayList<SubjectModel> subjects)
    {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        this.activity = (Activity) activity;
        this.fragment = fragment;
        this.areas = list;
        selectedPositions = new ArrayList<>();

        // The id string is split on commas. For example, "3,7" gives {"3", "7"}, which are later
        // compared with area ids as text.
        if(keywords!=null&&!keywords.isEmpty()) {
            this.keywords = keywords.split(",");
        }
        else if(subjects!=null&&subjects.size()>0){
            this.subjects = subjects;
        }
    }
    // endregion

    // region BaseAdapter Override Methods
    @Override
    public int getCount()
    {
        return areas == null ? 0 : areas.size();
    }

    public AreaModel getArea(int i) {
        // Returns null when the list is null or the index is past the end. A negative index still
        // throws.
        return areas!=null&&i<areas.size()?areas.get(i):null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the area's own id, so areas must be non-null here.
        return areas.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_interest, null);
            holder.courseNameTxt = (TextView) view.findViewById(R.id.courseNameTxt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //source comes as "keywords" or "subjects", keywords are matched first, then subjects
        AreaModel subject=getArea(position);
        if(!readOnly) {
            if (keywords != null) {
                for (String kw : keywords) {
                    // The comparison is done as text. The keyword "3" matches id 3, but " 3" with
                    // a leading space does not.
                    if (kw.equals("" + subject.getId())) {
                        // The contains checks keep a row that is drawn again from adding its
                        // position and name a second time.
                        if(!getSelectedPositions().contains(position)) {
                            selectPosition(position);
                            selectedNames.add(subject.getName());
                        }
                        // Whether the area is already there depends on the fragment's list
                        // contains, which uses AreaModel equality.
                        if(!fragment.getSelectedAreas().contains(subject)) {
                            fragment.getSelectedAreas().add(subject);
                        }

                    }
                }
            } else if (subjects != null) {
                for (SubjectModel each : subjects) {
                    if (each.getId() == subject.getId()) {
                        if(!getSelectedPositions().contains(position)) {
                            selectPosition(position);
                            selectedNames.add(subject.getName());
                        }
                        if(!fragment.getSelectedAreas().contains(subject)) {
                            fragment.getSelectedAreas().add(subject);
                        }
                    }
                }
            }
        }

        // Background and text color are set in both branches because rows are recycled.
        if(selectedPositions.contains(position)){
            holder.courseNameTxt.setBackgroundResource(R.color.colorAccent);
            holder.courseNameTxt.setTextColor(activity.getResources().getColor(R.color.common_white));
        }else {
            holder.courseNameTxt.setBackgroundResource(R.color.common_white);
            holder.courseNameTxt.setTextColor(activity.getResources().getColor(R.color.order_darkgray));
        }



        holder.courseNameTxt.setText(getArea(position).getName());

        return view;
    }

    static class ViewHolder {
        public TextView courseNameTxt;
    }
    // endregion

}
