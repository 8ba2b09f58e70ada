/*
 * Shows the signed-in student's profile and redisplays it when it changes. initializeData reads
 * every value from the cached MyApp.getProfile() and fills the views; nothing is shown when that
 * profile is null. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so a PERSONINFO_CHANGED event can reach it while it is alive. That event triggers a
 * GET to "/info", and a usable reply replaces the cached profile, announces a StateAction update
 * and runs initializeData again so the screen matches the new data.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.view.PersonInfoView;
import com.zallaro.student.personal.vo.PersonActionEnum;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.personal.vo.SubjectModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 
 * 个人资料
 * 
 *
 */
@ContentView(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

  /**
   * 标题
   */
  @InjectView(R.id.public_title)            private TextView mTitle;
  /**
   * 返回按钮
   */
  @InjectView(R.id.public_title_back)       private View     mBack;
  /**
   * Container of the shared title bar; initializeView gives it the top_title color.
   */
  @InjectView(R.id.include_rl_title)        private View     mTitleParent;
  /**
   * Right-hand title text, turned into the "修改" entry that opens PersonEditActivity.
   */
  @InjectView(R.id.public_title_text_right) private TextView mChange;
  /**
   * 头像
   */
  @InjectView(R.id.person_portrait)         private ImageView mPortrait;
  /**
   * 用户名
   */
  @InjectView(R.id.person_username)         private TextView mUsername;
  /**
   * 账号
   */
  @InjectView(R.id.person_account)          private PersonInfoView mAccount;
  /**
   * 生日
   */
  @InjectView(R.id.person_birthday)         private PersonInfoView mBirthday;
  /**
   * 性别
   */
  @InjectView(R.id.person_sex)              private PersonInfoView mSex;
  /**
   * 区域
   */
  @InjectView(R.id.person_district)         private PersonInfoView mDistrict;
  /**
   * 地址
   */
  @InjectView(R.id.person_address)          private TextView       mAddress;
  /**
   * Receives the names of the profile's interest subjects, joined with "、".
   */
  @InjectView(R.id.person_interested)       private TextView       mInterested;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before any data loads so a change event posted while this screen is open is
    // delivered to onEventMainThread.
    EventBus.getDefault().register(this);
    initializeView();
    initializeData();
  }

  private void initializeView() {
    mBack.setOnClickListener(this);
    mTitle.setText("个人资料");
    mTitleParent.setBackgroundResource(R.color.top_title);
    mChange.setVisibility(View.VISIBLE);
    mChange.setText("修改");
    mChange.setOnClickListener(this);
  }

  private void initializeData() {
    if (MyApp.getProfile() != null) {
      // The image goes into a SimpleTarget, so the portrait view is set only in onResourceReady,
      // once Glide has the drawable.
      Glide.with(this).load(MyApp.getProfile().getProfileImg()).crossFade().centerCrop()
          .placeholder(R.drawable.my_portrait).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource,
                GlideAnimation<? super GlideDrawable> glideAnimation) {
              mPortrait.setImageDrawable(resource);
            }
          });
      mUsername.setText(MyApp.getProfile().getName());
      mAccount.setContent(MyApp.getProfile().getMobile());
      if (!TextUtils.isEmpty(MyApp.getProfile().getAge())) {
        // Keeps only the text before the first space, so "A B" is shown as "A". An empty or null
        // age leaves the field untouched.
        mBirthday.setContent(MyApp.getProfile().getAge().split(" ")[0]);
      }
      // 1 is shown as "男" and 2 as "女"; any other value leaves the field as it was.
      if (MyApp.getProfile().getSex() == 1) {
        mSex.setContent("男");
      }
      else if (MyApp.getProfile().getSex() == 2) {
        mSex.setContent("女");
      }
      // City name plus a space, then district name, either part skipped when null; with only a
      // city, e.g. "X", the result is "X ".
      if (MyApp.getProfile().getAddress() != null) {
        StringBuilder address = new StringBuilder();
        if (MyApp.getProfile().getAddress().getCity() != null) {
          address.append(MyApp.getProfile().getAddress().getCity().getName() + " ");
        }
        if (MyApp.getProfile().getAddress().getDistrict() != null) {
          address.append(MyApp.getProfile().getAddress().getDistrict().getName());
        }
        mDistrict.setContent(address.toString());
        mAddress.setText(MyApp.getProfile().getAddress().getAddressStr());
      }
      ArrayList<SubjectModel> subjectModels = MyApp.getProfile().getInterestsubject();
      if (subjectModels != null) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SubjectModel model : subjectModels) {
          stringBuilder.append(model.getName() + "、");
        }
        // Drops the trailing separator: subjects "A" and "B" build "A、B、", shown as "A、B". An
        // empty list leaves length 0, so the text is not changed.
        if (stringBuilder.length() > 0) {
          mInterested.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.public_title_back:
        finish();
        break;
      case R.id.public_title_text_right:
        Intent intent = new Intent(this, PersonEditActivity.class);
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
    // activity.
    EventBus.getDefault().unregister(this);
  }

  /**
   * 个人资料变更
   */
  public void onEventMainThread(PersonActionEnum paction) {
    // Only PERSONINFO_CHANGED causes a reload; every other action is ignored.
    switch (paction) {
      case PERSONINFO_CHANGED:
        requestPersonInfo();
        break;
      default:
        break;
    }
  }

  /**
   * 重新请求用户信息
   */
  private void requestPersonInfo() {
    HttpConnect httpConnect = new HttpConnect();
    httpConnect.setCallBack(new ConnectCallBack<String>() {

      @Override
      public void onSuccess(int requestCode, String result, Msg msg) {
        // Both an empty body and the literal text "null" are treated as no profile, so the cached
        // profile is kept.
        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
          StudentModel studentModel = JsonUtils.fromJson(result, StudentModel.class);
          MyApp.setProfile(studentModel);
          // Tells other subscribers about the new profile before this screen redraws itself.
          EventBus.getDefault().post(new StateAction(StateAction.StatusType.update, studentModel));
          initializeData();
        }
      }

      @Override
      public void onFailure(int requestCode, VolleyError error) {
      }
    });
    httpConnect.request(this, 0, Request.Method.GET, "/info", null,
        "requestPersonInfo", false);
  }
}
