/*
 * Filter panel for teacher search with six teaching-age options and three sex options. Each option
 * view carries its numeric value as a tag. A click parses that tag and, if the value changed,
 * restyles the group so that only the chosen option is green with white text. Pressing done sends
 * the current age and sex to the listener, which must be set before then. setSexAndAge restores an
 * earlier choice.
 */
package com.zallaro.student.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;

public class TeacherFilterView extends LinearLayout implements android.view.View.OnClickListener {
	/**
	 * setViews uses the age value as an index into this array, so each age tag must equal that
	 * view's position, from 0 to 5.
	 */
	private TextView[] ages = new TextView[6];
	/**
	 * Starts at 0. No option is styled until a click or a setSexAndAge call.
	 */
	private int schoolAge;
	/**
	 * Index 0 is all, 1 male and 2 female, matching the values that setSexViews handles.
	 */
	private TextView[] sexs = new TextView[3];
	private int sex;

	private TextView done;
	
	private ImageView maleIcon;
	private ImageView femalIcon;
	
	private LinearLayout maleLlt;
	private LinearLayout femaleLlt;

	private int whiteColor;
	private int blackColor;
	
	private Context context;
	
	private OnTeacherFilterDone listener;
	

	public TeacherFilterView(Context context) {
		super(context);
		initView(context);
	}

	public TeacherFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TeacherFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context cxt) {
		this.context = cxt;
		// The panel fills its parent in both directions.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		whiteColor = getResources().getColor(R.color.common_white);
		blackColor = getResources().getColor(R.color.order_title);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_search_pop_teacher, this);
		ages[0] = (TextView)view.findViewById(R.id.ageAll);
		ages[1] = (TextView)view.findViewById(R.id.age1);
		ages[2] = (TextView)view.findViewById(R.id.age2);
		ages[3] = (TextView)view.findViewById(R.id.age3);
		ages[4] = (TextView)view.findViewById(R.id.age4);
		ages[5] = (TextView)view.findViewById(R.id.age5);
		sexs[0] = (TextView)view.findViewById(R.id.sexAll);
		sexs[1] = (TextView)view.findViewById(R.id.male);
		sexs[2] = (TextView)view.findViewById(R.id.female);
		done = (TextView)view.findViewById(R.id.done);
		this.maleIcon =(ImageView)view.findViewById(R.id.maleImg);
		this.femalIcon =  (ImageView)view.findViewById(R.id.femaleImg);
		this.maleLlt =  (LinearLayout)view.findViewById(R.id.maleLlt);
		this.femaleLlt = (LinearLayout)view.findViewById(R.id.femaleLlt);
		for(TextView age : ages) age.setOnClickListener(this);
		for(TextView sex : sexs) sex.setOnClickListener(this);
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.ageAll:
		case R.id.age1:
		case R.id.age2:
		case R.id.age3:
		case R.id.age4:
		case R.id.age5:
			// Tags must be numeric strings set on these views; a missing tag or a non-number
			// throws here.
			int ageTag = Integer.parseInt(view.getTag().toString());
			// Clicking the option that is already chosen does nothing.
			if(ageTag != schoolAge) {
				schoolAge = ageTag;
				setViews(ages,schoolAge);
			}
			break;
		case R.id.sexAll:
		case R.id.male:
		case R.id.female:
			int sexFlag = Integer.parseInt(view.getTag().toString());
			if(sexFlag != sex) {
				sex = sexFlag;
				setSexViews(sexFlag);
			}	
			break;
		case R.id.done:
			// listener is used without a check, so setFilterListener must have been called before
			// done is pressed.
			listener.onTeacherFilter(schoolAge, sex);
			break;
		}
	}
	/**
	 * Resets every option to white with black text, then highlights the selected one. A selected
	 * value outside 0 to texts.length-1 throws after the reset.
	 */
	private void setViews(TextView[] texts, int selected) {
		for(int i=0;i<texts.length;i++) {
			texts[i].setBackgroundResource(R.drawable.search_white);
			texts[i].setTextColor(blackColor);
		}
		texts[selected].setBackgroundResource(R.drawable.search_green);
		texts[selected].setTextColor(whiteColor);
	}


	/**
	 * Male and female are highlighted through their enclosing layouts and icons, while the all
	 * option uses its own background. Any value other than 1 or 2 applies the all styling. This
	 * method does not change the sex field.
	 */
	public void setSexViews(int selected){
		if(selected == 1){
			sexs[0].setTextColor(blackColor);
			sexs[0].setBackgroundResource(R.drawable.search_white);
			sexs[1].setTextColor(whiteColor);
			sexs[2].setTextColor(blackColor);
			femaleLlt.setBackgroundResource(R.drawable.search_white);
			maleLlt.setBackgroundResource(R.drawable.search_green);
			this.maleIcon.setImageResource(R.drawable.male_selected);
			this.femalIcon.setImageResource(R.drawable.female);
		}else if(selected == 2){
			sexs[0].setTextColor(blackColor);
			sexs[0].setBackgroundResource(R.drawable.search_white);
			sexs[1].setTextColor(blackColor);
			sexs[2].setTextColor(whiteColor);
			maleLlt.setBackgroundResource(R.drawable.search_white);
			femaleLlt.setBackgroundResource(R.drawable.search_green);
			this.maleIcon.setImageResource(R.drawable.male);
			this.femalIcon.setImageResource(R.drawable.female_selected);
		}else{
			this.maleIcon.setImageResource(R.drawable.male);
			this.femalIcon.setImageResource(R.drawable.female);
			maleLlt.setBackgroundResource(R.drawable.search_white);
			femaleLlt.setBackgroundResource(R.drawable.search_white);
			sexs[0].setTextColor(whiteColor);
			sexs[0].setBackgroundResource(R.drawable.search_green);
			sexs[1].setTextColor(blackColor);
			sexs[2].setTextColor(blackColor);
		}

	}

	/**
	 * Sets both fields and restyles the options. schoolAge must lie between 0 and 5, because
	 * setViews indexes ages with it.
	 */
	public void setSexAndAge(int sex, int schoolAge){
		this.sex = sex;
		setSexViews(sex);
		this.schoolAge = schoolAge;
		setViews(ages,schoolAge);
	}




	public OnTeacherFilterDone getListener() {
		return listener;
	}

	public void setFilterListener(OnTeacherFilterDone listener) {
		this.listener = listener;
	}

	public static interface OnTeacherFilterDone {
		public void onTeacherFilter(int age,int sex);
	}
}
