/*
 * Screen shown after an order is created or paid. It displays the group's phone and address and
 * asks for any missing student name, sex or age. The group comes from the "order_detail" extra,
 * which may hold either an OrderDetailInfo or a PayOrderModel. Confirm runs validateAndSubmit and
 * then submitProfile, which sends only the filled-in fields and, on success, updates the cached
 * StudentModel in UserSession. finish is overridden, so every way of closing posts
 * "updateOrderList" and opens MyCourseActivity.
 */
package com.zallaro.student.ui.order.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.bean.order.PayOrderModel;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.Dialogs;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * 类名称：OrderCreateSuccessActivity
 * 作用：购买成功后界面
 */
public class OrderCreateSuccessActivity extends BasePresenterActivity<Presenter> implements View.OnClickListener ,
    BaseView {

  /*---------------------------------------------------组件申明---------------------------------------------------------*/

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.group_phone_tv)
  TextView groupPhoneTv;

  @BindView(R.id.group_address_tv)
  TextView groupAddressTv;

  @BindView(R.id.user_name)
  EditText user_name;

  @BindView(R.id.user_age)
  EditText user_age;

  @BindView(R.id.confirm)
  Button confirm;

  @BindView(R.id.user_info)
  LinearLayout user_info;
  @BindView(R.id.user_name_tv)
  TextView     userNameTv;

  @BindView(R.id.stu_sex_tv)
  TextView userSexTv;
  @BindView(R.id.sex_layout)
  LinearLayout     sexLayout;

  @BindView(R.id.man_checkbox)
  CheckBox  manCheck;
  @BindView(R.id.woman_checkbox)
  CheckBox  womanCheck;
  @BindView(R.id.age_tv)
  TextView userAgeTv;



  /*---------------------------------------------------属性申明---------------------------------------------------------*/

  private Group group;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_create_success;
  }

  @Override
  protected void initInjector() {

  }

  @Override
  protected void initData(){
    setupViews();
  }



  /**
   * 初始化控件
   */
  private void setupViews() {
    // The listener returns true for any menu item, but only item_complete closes the screen,
    // through the overridden finish.
    toolbar.inflateMenu(R.menu.menu_complete);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){
      @Override
      public boolean onMenuItemClick(MenuItem item){
        if(item.getItemId()==R.id.item_complete){
            finish();
        }
        return true;
      }
    });
    // These three views already receive clicks through the view binding. Calling
    // setOnClickListener again replaces the listener on each view.
    confirm.setOnClickListener(this);
    groupPhoneTv.setOnClickListener(this);
    groupAddressTv.setOnClickListener(this);

    if (getIntent() != null) {
      // Both parcel types carry a group; any other type, or a missing extra, leaves group null.
      Parcelable order = getIntent().getParcelableExtra("order_detail");
      if (order != null) {
        if(order instanceof OrderDetailInfo){
          group = ((OrderDetailInfo) order).getGroup();
        } else if(order instanceof PayOrderModel){
          group = ((PayOrderModel) order).group;
        }
      }
    }

    // The phone row and its divider line are shown together, and only when the telephone is
    // non-empty; the address row below follows the same rule.
    if(group!=null&&!TextUtils.isEmpty(group.getTelephone())){
      groupPhoneTv.setVisibility(View.VISIBLE);
      findViewById(R.id.group_phone_line_v).setVisibility(View.VISIBLE);
      groupPhoneTv.setText(group.getTelephone());
    }else{
      groupPhoneTv.setVisibility(View.GONE);
      findViewById(R.id.group_phone_line_v).setVisibility(View.GONE);
    }
    if(group!=null&&!TextUtils.isEmpty(group.getAddress())){
      groupAddressTv.setVisibility(View.VISIBLE);
      findViewById(R.id.group_address_line_v).setVisibility(View.VISIBLE);
      groupAddressTv.setText(group.getAddress());
    }else{
      groupAddressTv.setVisibility(View.GONE);
      findViewById(R.id.group_address_line_v).setVisibility(View.GONE);
    }
    StudentModel model = UserSession.getInstance().getStudentModel();
    // 判断学员的姓名、性别、年龄信息是否完整
    if(model == null || TextUtils.isEmpty(model.getName()) ||  TextUtils.isEmpty(model.getSexStr()) || TextUtils.isEmpty(model.getAge())){
      // When model is null, the block is shown but the per-field visibilities are left as the
      // layout sets them.
      user_info.setVisibility(View.VISIBLE);
      if(model != null){
        // Each input and its label appear only for a value the cached profile lacks. Example: a
        // name with an empty age shows only the age field.
        if(TextUtils.isEmpty(model.getName())){
          user_name.setVisibility(View.VISIBLE);
          userNameTv.setVisibility(View.VISIBLE);
        }else{
          user_name.setVisibility(View.GONE);
          userNameTv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(model.getSexStr())){
          userSexTv.setVisibility(View.VISIBLE);
          sexLayout.setVisibility(View.VISIBLE);
        }else{
          userSexTv.setVisibility(View.GONE);
          sexLayout.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(model.getAge())){
          user_age.setVisibility(View.VISIBLE);
          userAgeTv.setVisibility(View.VISIBLE);
        }else{
          user_age.setVisibility(View.GONE);
          userAgeTv.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * 事件触发
   */
  @OnClick
  @Override
  public void onClick(View v) {
    // With a null group only the phone and address clicks are ignored.
    {
      switch (v.getId()){
        // The checkbox cases make the two boxes act as a radio pair. Tapping an already checked
        // box leaves it checked.
        case R.id.confirm:validateAndSubmit();break;
        case R.id.group_phone_tv:
          if(group!=null) AppUtils.callPhone(group.getTelephone(), this);
          break;
        case R.id.group_address_tv:
          if(group==null) break;
          // The map opens only when both coordinates are present; otherwise a message dialog is
          // shown.
          if(group.getLon()!=null&&group.getLat()!=null){
            Intent intent = new Intent();
            intent.setClass(this, MapActivity.class);
            intent.putExtra("longitude", group.getLon());
            intent.putExtra("latitude", group.getLat());
            intent.putExtra("adressname",group.getAddress());
            startActivity(intent);
          }else {
            Dialogs.createMessageDialog(this, getResources().getString(R.string.events_map_no));
          }
          break;
        case R.id.man_checkbox:
          manCheck.setChecked(true);
          womanCheck.setChecked(false);
          break;
        case R.id.woman_checkbox:
          womanCheck.setChecked(true);
          manCheck.setChecked(false);
          break;

        default: break;
      }
    }
  }
  /**
   * 验证
   */
  private void validateAndSubmit(){
    String name = user_name.getText().toString().trim();
    // A hidden or empty name skips the check. Length is counted after trimming, so "Li" passes and
    // "Abcdef" fails.
    if (user_name.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(name)) {
      if (name.length() < 2 || name.length() > 5) {
        ToastUtils.showToast("学员姓名长度应在2~5个字符");
        return;
      }
    }

    String age = user_age.getText().toString().trim();
    // A hidden or empty age skips validation and is passed through as empty.
    if (user_age.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(age)) {
      try {
        // The age must be 3 to 20 inclusive. Non-numeric input such as "3a" shows the same
        // toast.
        if (Integer.parseInt(age) < 3 || Integer.parseInt(age) > 20) {
          ToastUtils.showToast("学员年龄范围应在3~20岁");
          return;
        }
      } catch (Exception ignored) {
        ToastUtils.showToast("学员年龄范围应在3~20岁");
        return;
      }
    }

    // submitProfile receives the raw strings and leaves out any that are empty.
    submitProfile(name, age);
  }

  /**
   * 提交学员信息
   */
  private void submitProfile(final String name, final String age){
    // Nothing entered and no sex chosen: the screen just closes, which still triggers the list
    // refresh in finish.
    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(age) && !manCheck.isChecked() && !womanCheck.isChecked()) {
      finish();
    } else {
      // Only non-empty fields are sent. Sex is "1" for the man box and "2" for the woman box,
      // matching setSex below.
      Map<String, String> params = new HashMap<>();
      if (!TextUtils.isEmpty(name)) {
        params.put("name", name);
      }
      if (manCheck.isChecked()) {
        params.put("sex", "1");
      } else if (womanCheck.isChecked()) {
        params.put("sex", "2");
      }
      if (!TextUtils.isEmpty(age)) {
        params.put("age", age);
      }

      addSubscription(RetrofitClient.getDefaultApiService()
          .editStudentInfo(params)
          .compose(ResponseTransformer.applySchedulers())
          .doOnSubscribe(new Action0() {
            @Override
            public void call(){
              showProgress(true);
            }
          })
          .compose(ResponseTransformers.handleResponse())
          .lift(new SoftSubscriberOperator<>())
          .subscribe(new ResultSubscriber<StudentModel>() {
            @Override
            public void onSuccess(StudentModel result){
              dismissProgress();

              StudentModel studentModel = UserSession.getInstance()
                  .getStudentModel();
              if (studentModel != null) {
                if (!TextUtils.isEmpty(name)) {
                  studentModel.setName(name);
                }
                if (manCheck.isChecked() || womanCheck.isChecked()) {
                  studentModel.setSex(manCheck.isChecked() ? 1 : 2);
                }
                if (!TextUtils.isEmpty(age)) {
                  studentModel.setAge(age);
                }
                UserSession.getInstance()
                    .saveStudentModel(studentModel);
              }
              finish();
            }

            @Override
            public void onFailure(int code, String msg){
              // On failure the screen stays open with the input kept, so the user can confirm
              // again.
              dismissProgress();
            }
          }));
    }
  }

  /**
   * 通知刷新课程列表
   */
  private void refreshOrderList(){
    // Delivered to MyCourseActivity's onEventMainThread if an instance is registered. A
    // MyCourseActivity is then started either way.
    EventBus.getDefault().post("updateOrderList");
    startActivity(new Intent(this, MyCourseActivity.class));
  }

  /**
   * 结束时通知刷新并打开课程列表
   */
  @Override
  public void finish(){
    // The refresh runs before the screen closes, on every path: the complete menu item, an empty
    // submit and a successful save.
    refreshOrderList();
    super.finish();
  }
}
