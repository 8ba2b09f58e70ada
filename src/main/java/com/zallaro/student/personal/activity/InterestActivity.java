/*
 * Lets the user pick up to five subjects from a two-level category list fetched from the server,
 * then hands the picks back over EventBus. onCreate sets up the title bar and calls queryCourses.
 * The activity is its own ConnectCallBack and acts only on replies tagged REQUEST_COURSES_CODE.
 * Each top-level category becomes an inflated block with an icon, a name and a grid of
 * subcategories, and every grid's clicks update the same mSelectCourses list. When no courses are
 * loaded, error() swaps the body for an empty view whose click retries the query. Saving posts a
 * CourseEvent holding the selection and closes the screen.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.adapter.InterestAdapter;
import com.zallaro.student.personal.vo.CourseEvent;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.CustomGridView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 感兴趣的科目
 */
@ContentView(R.layout.activity_interest)
public class InterestActivity extends BaseActivity implements ConnectCallBack<String>,View.OnClickListener{

	@InjectView(R.id.public_title) private TextView mTitle;
	@InjectView(R.id.public_title_back)private View mBack;
	@InjectView(R.id.include_rl_title)private View mTitleParent;
	@InjectView(R.id.public_title_text_right)private TextView mTitleRight;	
	@InjectView(R.id.body)private ScrollView body;//总容器
	@InjectView(R.id.coursesLlt)private LinearLayout mCoursesLayout;//课程列表父容器
	@InjectView(R.id.interest_select)private TextView mSelect;

	/**
	 * Inflated from the ViewStub on the first failed load and reused after that.
	 */
	private View mEmptyView;
	private static final int REQUEST_COURSES_CODE = 1002;
	/**
	 * Null until a successful reply is parsed; error() treats null and empty alike as a failed
	 * load.
	 */
	private ArrayList<AreaModel> mCourses;
	/**
	 * Shared by every category grid, so the five-item cap counts picks across all categories, not
	 * per grid.
	 */
	private ArrayList<AreaModel> mSelectCourses=new ArrayList<AreaModel>();//选择的感兴趣课程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		queryCourses();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.public_title_back://返回
			this.finish();
			break;
		case R.id.common_loading_error:
			// Retry is only offered while no courses are shown, so querying again here cannot add
			// a second copy of the category blocks.
			mEmptyView.setVisibility(View.GONE);
			body.setVisibility(View.VISIBLE);
			queryCourses();
			break;//重新加载
		case R.id.public_title_text_right://提交
			// Posts whatever is currently selected, which may be an empty list, then closes the
			// screen.
			EventBus.getDefault().post(new CourseEvent(1,mSelectCourses));
			InterestActivity.this.finish();
			break;
		}
	}

	private void initViews(){
		mTitle.setText(getString(R.string.courses));
		mTitleParent.setBackgroundResource(R.color.top_title);
		mBack.setOnClickListener(this);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText("保存");
		mTitleRight.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		if (requestCode == REQUEST_COURSES_CODE) {
			if (msg.getCode() == 200) {
				//为自定义数据指定类型
				TypeToken<ArrayList<AreaModel>> token = new TypeToken<ArrayList<AreaModel>>() {};
				//把json字符串转为指定对象
				mCourses = JsonUtils.fromJson(result, token);
				// Adds one block per top-level category, in the order the server returned them,
				// passing each one's index along.
				if (mCourses!=null&&mCourses.size()>0) {
					for (int i = 0; i < mCourses.size(); i++) {						
						addViews(mCourses.get(i),i);
					}
				}
				
			}else{
				MyToast.show(InterestActivity.this, msg.getMsg());
			}
			// Runs after both outcomes. With courses loaded it just shows the body; otherwise it
			// shows the retry view, so a non-200 reply also ends on the error screen.
			error();//加载失败提示UI处理
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
		if (requestCode == REQUEST_COURSES_CODE) {
			error();//加载失败提示UI处理
		}

	}
	/**查询课程 */
	private void queryCourses() {
		HttpConnect http=new HttpConnect();
		http.setCallBack(this);
		http.request(this,REQUEST_COURSES_CODE, Request.Method.GET, "/course/category/list", null, null);
	}

	/**加载数据错误，提示去重新加载 */
	private void error(){
		if (mCourses==null||mCourses.size()<1) {
			body.setVisibility(View.GONE);
			// A ViewStub can be inflated only once, so later failures just make the existing view
			// visible again.
			if (mEmptyView == null) {
				ViewStub viewStub = (ViewStub) this.findViewById(R.id.empty);
				viewStub.inflate();
				mEmptyView = this.findViewById(R.id.common_loading_error);
				((ImageView) mEmptyView.findViewById(R.id.no_data_img))
				.setImageResource(R.drawable.no_data);
				((TextView) mEmptyView.findViewById(R.id.no_data_txt))
				.setText(R.string.loading_error);
				mEmptyView.setOnClickListener(this);
			}
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			body.setVisibility(View.VISIBLE);
		}
	}

	/** 动态添加视图
	 * @param model 一级课程连带二级类目
	 * @param count 一级课程下标
	 */
	private void addViews(final AreaModel model, final int count) {		
		View view=LayoutInflater.from(this).inflate(R.layout.include_search_course, null);		
		ImageView icon=(ImageView) view.findViewById(R.id.iconImg);
		TextView name=(TextView) view.findViewById(R.id.courseNameTxt);
		name.setText(model.getName());
		setIcon(icon,model.getId());
		CustomGridView grid=(CustomGridView) view.findViewById(R.id.courseGrid);
		final InterestAdapter adapter=new InterestAdapter(this, model.getSubCategories());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				AreaModel areaModel = adapter.getItem(position);
				// The adapter's selected positions decide whether this click deselects or selects.
				// Deselecting removes the model from the shared list and is never blocked.
				if (adapter.getSelect().contains(position)) {//已选择
					adapter.deleteSelect(position);
					mSelectCourses.remove(areaModel);
				}else{
					// With five already chosen, a new pick is refused before the adapter or the
					// list changes, so the two stay in step.
					if (mSelectCourses.size()>=5) {
						MyToast.show(InterestActivity.this, "最多选5个感兴趣科目");
						return;
					}
					adapter.addSelect(position);
					mSelectCourses.add(areaModel);
				}
				// Rebuilds the summary from the whole list each time, so picks A and B give "已选: A
				// B ". The summary is hidden when nothing is selected.
				if (mSelectCourses.size()>0) {
					StringBuilder builder=new StringBuilder();
					for (AreaModel areaModel2 : mSelectCourses) {
						builder.append(areaModel2.getName()+" ");
					}
					mSelect.setVisibility(View.VISIBLE);
					mSelect.setText("已选: "+builder.toString());
				}else{
					mSelect.setVisibility(View.GONE);
				}
			}
		});		
		mCoursesLayout.addView(view);
	}
	
	/**设置课程icon */
	private void setIcon(ImageView icon, int id) {
		// Category ids 101 to 109 each map to one drawable; any other id leaves the icon as the
		// layout sets it.
		if (id == 101) {
			icon.setImageResource(R.drawable.search_instrumental);
		}else if (id == 102) {
			icon.setImageResource(R.drawable.search_vocal);
		}else if (id == 103) {
			icon.setImageResource(R.drawable.search_dance);
		}else if (id == 104) {
			icon.setImageResource(R.drawable.search_paint);
		}else if (id == 105) {
			icon.setImageResource(R.drawable.search_calligraphy);
		}else if (id == 106) {
			icon.setImageResource(R.drawable.search_language);
		}else if (id == 107) {
			icon.setImageResource(R.drawable.search_theory);
		}else if (id == 108) {
			icon.setImageResource(R.drawable.search_chess);
		}else if (id==109) {
			icon.setImageResource(R.drawable.search_other);
		}
	}
}
