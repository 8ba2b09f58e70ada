/*
 * Hosts the login flow: it loads LoginFragment into fl_container and, once login completes,
 * signals the screen that asked for it. The launching intent supplies forResultMode under
 * "isForResult" and an optional jumpUrl. postUpdateEventAndFinish() posts one EventBus string
 * chosen by that mode, then finishes with RESULT_OK and passes jumpUrl back when it is non-empty.
 * start() is the entry point: it chooses startActivityForResult or startActivity by the request
 * code and applies the opening animation.
 */
package com.zallaro.student.ui.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.personal.fragment.LoginFragment;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

  /**
   * 0 means no event is posted; values 1 to 5 and 7 each select one update event, and 6 or any
   * other value posts nothing.
   */
  private int forResultMode = 0;
  private String jumpUrl;//跳转的地址

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    Intent mIntent = getIntent();
    if (mIntent != null) {
      forResultMode = mIntent.getIntExtra("isForResult", 0);
      jumpUrl = mIntent.getStringExtra("jumpUrl");
    }
    // Runs only on a fresh start; after recreation the restored fragment is kept, and adding
    // another would stack a duplicate.
    if (savedInstanceState == null) {
      loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
    }
  }

  @Override public void finish() {
    super.finish();
    // Running after super.finish() gives every exit, including postUpdateEventAndFinish(), the
    // closing animation.
    overridePendingTransition(0, R.anim.activity_close_voice);
  }

  /**
   * 登录完成后发送更新事件并结束界面
   */
  public void postUpdateEventAndFinish() {
    switch (forResultMode) {
      case 1:
        EventBus.getDefault().post("GroupMainPageActivity_update");
        break;
      case 2:
        EventBus.getDefault().post("CourseDetailActivity_update");
        break;
      case 3:
        EventBus.getDefault().post("EventsDetailActivity_update");
        break;
      case 4:
        EventBus.getDefault().post("videodetailactivity_update");
        break;
      case 5:
        EventBus.getDefault().post("course_reward");
        break;
      case 7:
        EventBus.getDefault().post("leaderboard_update");
        break;
      default:
        break;
    }
    // Example: a jumpUrl of "x" returns an intent with extra "jumpUrl" set to "x"; a null or empty
    // value returns RESULT_OK with no data.
    if (!TextUtils.isEmpty(jumpUrl)) {
      Bundle bundle = new Bundle();
      bundle.putString("jumpUrl", jumpUrl);
      setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
    } else {
      setResult(Activity.RESULT_OK);
    }
    finish();
  }

  /**
   * 启动登录界面
   *
   * @param context context
   * @param target 启动用的 intent，为空时新建
   * @param requestCode 不小于 0 时以 startActivityForResult 启动
   */
  public static void start(Context context, Intent target, int requestCode) {
    if (null == target) {
      target = new Intent();
    }
    target.setClass(context, LoginActivity.class);
    // A negative code starts the screen without a result. Both paths cast context to Activity for
    // the animation, so context must be an Activity.
    if (requestCode >= 0) {
      ((Activity) context).startActivityForResult(target, requestCode);
    } else {
      context.startActivity(target);
    }
    ((Activity) context).overridePendingTransition(R.anim.activity_open_voice, 0);
  }
}
