/*
 * Lets the user pick favourite subjects, shown as one row per category, each with its own grid of
 * subjects. onCreate reads the current choice from the intent, then starts the category request,
 * which AreaSubscriber receives. Each row is built by addAreaView, which gives the intent's ids
 * and subjects to the row's AreaSubjectAdapter. The "已选" label is filled from the intent at start,
 * and later by updateSelectedText from the shared selectedAreas list.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.adapter.AreaSubjectAdapter;
import com.zallaro.student.personal.vo.SubjectModel;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.view.CustomGridView;
import com.zallaro.student.view.StateView;

import java.util.ArrayList;
import java.util.HashMap;

public class LikeCourseActivity extends TopBaseActivity {

    ArrayList<AreaModel> areas;	
    ArrayList<AreaModel> selectedAreas = new ArrayList<AreaModel>();
    
    StateView stateView;
    private TextView selectedText;
    private LinearLayout courseContainer;
    private ArrayList<SubjectModel> subjects;
    private String ids;
    private String selectedSts;
    
    // picks the icon for a top-level category id
    private void setCategoryIcon(ImageView image, int id) {
        // Any id not matched here, such as 109 or 110, falls through to the generic "other" icon.
        if (id == 101) {
            image.setImageResource(R.drawable.sport);
        } else if (id == 102) {
            image.setImageResource(R.drawable.servise);
        } else if (id == 103) {
            image.setImageResource(R.drawable.dance);
        } else if (id == 104) {
            image.setImageResource(R.drawable.pleture);
        } else if (id == 105) {
            image.setImageResource(R.drawable.art);
        } else if (id == 106) {
            image.setImageResource(R.drawable.skill);
        } else if (id == 107) {
            image.setImageResource(R.drawable.trip);
        } else if (id == 108) {
            image.setImageResource(R.drawable.culture);
        } else if (id == 112) {
            image.setImageResource(R.drawable.scene);
        } else if (id == 111) {
            image.setImageResource(2130837912);
        } else {
            image.setImageResource(R.drawable.other);
        }	
    }


    /**
     * Inflates one category row with no parent, so the row's root layout params are dropped and
     * the container's defaults apply when it is added below.
     */
    private void addAreaView(AreaModel area, int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View areaView = inflater.inflate(R.layout.listitem_area, null);

        ImageView image = (ImageView) areaView.findViewById(R.id.button);
        TextView name = (TextView) areaView.findViewById(R.id.name);
        name.setText(area.getName());
        setCategoryIcon(image, area.getId());

        CustomGridView grid = (CustomGridView) areaView.findViewById(R.id.grid);
        // The adapter receives the ids and subjects read in onCreate, so these must be assigned
        // before any row is built.
        AreaSubjectAdapter adater = new AreaSubjectAdapter(this, area.getSubCategories(), ids, subjects);
        grid.setAdapter(adater);
        grid.setOnItemClickListener(new SubjectItemClickListener(this, adater));

        courseContainer.addView(areaView);
    }

    /**
     * Reports one subject id to updateLikeSubject. The category id is not sent; it is only handed
     * to SubjectSubscriber with the subject id.
     */
    private void loadSubjects(String subjectId, final String categoryId) {
		HashMap<String, String> par = new HashMap<String, String>();
		par.put("subjectId", subjectId);
		// Storing into the inherited subscription field replaces the reference to any earlier
		// request.
		subscription=ApiClient.getInstance().updateLikeSubject(par)
        			.compose(SchedulerTransformer.create())
        			.doOnSubscribe(new SubjectLoadingAction(this))
					.compose(ResultTransformer.create())
					.subscribe(new SubjectSubscriber(this,subjectId,categoryId));
	}

	/**
	 * Starts the category request. SchedulerTransformer and ResultTransformer wrap the call,
	 * AreaLoadingAction runs on subscribe, and AreaSubscriber gets the result.
	 */
	final void loadCategories() {
		subscription = ApiClient.getInstance().getLikeCategories()
					.compose(SchedulerTransformer.create()).doOnSubscribe(new AreaLoadingAction(this))
					.compose(ResultTransformer.create())
					.subscribe(new AreaSubscriber(this));
	}

    /**
     * Needs the content view set first, because every view here is found by id.
     */
    private void initViews() {
        setBackOn();
        setTopTitle("喜爱科目");
        stateView = (StateView) findViewById(R.id.stateView);
        courseContainer = (LinearLayout) findViewById(R.id.course_container);
        selectedText = (TextView) findViewById(R.id.selected_text);
        stateView.setOfflineOnListener(new StateViewOfflineListener(this));
    }
    
    
    /**
     * Returns the live list rather than a copy, so items the caller adds or removes are what
     * updateSelectedText shows.
     */
    public ArrayList<AreaModel> getSelectedAreas() {
    	return selectedAreas;
	}
    
    /**
     * Joins the area names with commas: areas "Swim" and "Yoga" give "已选: Swim,Yoga". An empty
     * list hides the label.
     */
    public void updateSelectedText(){
		if (getSelectedAreas().size() > 0) {
    		StringBuilder sBuilder = new StringBuilder();
    		for(int i = 0;i<selectedAreas.size();i++){
    			if(i==0){
    				sBuilder.append(selectedAreas.get(i).getName());
    			}else {
    				sBuilder.append("," + selectedAreas.get(i).getName());
    			}
    		}
    		selectedText.setVisibility(View.VISIBLE);
    		selectedText.setText("已选: " + sBuilder.toString());
    	}else{
			selectedText.setVisibility(View.GONE);
    	}
    }
	    
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_course);
        initViews();
        
        // The extras are read before loadCategories runs, because addAreaView depends on ids and
        // subjects.
        ids = getIntent().getStringExtra("ids");
        subjects = getIntent().getParcelableArrayListExtra("subjects");
        selectedSts = getIntent().getStringExtra("sts");
        
        right_text.setVisibility(View.VISIBLE);
		right_text.setText(R.string.complete);
		right_text.setOnClickListener(new RightTextClickListener(this));
		
        loadCategories();
        
		// A passed "sts" string wins over the subject list. Its last character is dropped, as it
		// is expected to end in a separator: "Swim,Yoga," shows as "Swim,Yoga".
		if (selectedSts != null) {
			selectedText.setVisibility(View.VISIBLE);
			selectedText.setText("已选: " + selectedSts.substring(0, selectedSts.length() - 1));
		} else {
			if(subjects!=null && subjects.size()>0){
				StringBuilder sBuilder = new StringBuilder();
				for(int i = 0;i<subjects.size();i++){
					if(i==0){
						sBuilder.append(subjects.get(i).getName());
					}else {
						sBuilder.append("," + subjects.get(i).getName());
					}
					// The label is rewritten on every pass, so after the last one it holds the
					// full joined list.
					selectedText.setVisibility(View.VISIBLE);
		    		selectedText.setText("已选: " + sBuilder.toString());
				}
			}else{
				selectedText.setVisibility(View.GONE);
			}
		}
    }

}
