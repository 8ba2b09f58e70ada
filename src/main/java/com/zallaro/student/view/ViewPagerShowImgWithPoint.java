/*
 * An image pager with a row of dots, timed auto-scroll and tap-to-enlarge. setData fills the pager
 * and builds one dot per image, and the pager's page callback moves the selected dot. setRusume
 * starts or stops a task that reposts itself and advances one page every three seconds. A tap on
 * an image opens a full-screen viewer at the current index. Each constructor casts its context to
 * Activity, so the view must be created from one.
 */
package com.zallaro.student.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallaro.student.R;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ViewPagerShowImgWithPoint extends FrameLayout {

  LinearLayout dotsLayout;

  ViewPagerShowImg viewPager;
  ArrayList<CharSequence> list;
  /**
   * Records the last setRusume value; scrolling itself depends only on whether the task is queued.
   */
  boolean rusume = false;
  /**
   * One task instance is kept for the view's life, so setRusume can post and remove it by
   * identity.
   */
  private AutoScrollTask autoScrollTask = new AutoScrollTask(this);
  int dotDrawable = R.drawable.bg_point;
  private Activity activity;

  public ViewPagerShowImgWithPoint(Context context) {
    super(context);
    activity= (Activity) context;
    initView();
  }

  /**
   * 添加点击图片放大功能
   */
  public void showBigImage(){
    Intent intent = new Intent(getContext(), ShowBigImgActivity.class);
    // The viewer gets the full list, the current index and IFDEL false. zoom_in is its enter
    // animation and there is no exit animation.
    intent.putCharSequenceArrayListExtra("DATA", list);
    intent.putExtra("CUR", viewPager.getCurrentItem());
    intent.putExtra("IFDEL", false);
    getContext().startActivity(intent);
    activity.overridePendingTransition(R.anim.zoom_in, 0);
  }
  public ViewPagerShowImgWithPoint(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity= (Activity) context;
    initView();
  }

  public ViewPagerShowImgWithPoint(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    activity= (Activity) context;
    initView();
  }

  private void initView() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_pager_show_img_with_point, this);
    dotsLayout = (LinearLayout) findViewById(R.id.point);
    viewPager = (ViewPagerShowImg) findViewById(R.id.view_pager);
    viewPager.setListener(new ViewPagerShowImg.OnPageSelectedListener() {
      @Override public void onPageSelected(int i) {
        setCur(i);
      }
    });

    viewPager.setImgItemClickListener(new ViewPagerShowImg.OnImageClickListener() {
      @Override
      public void onImageClick(int i) {
        showBigImage();
      }
    });
  }

  public void setRusume(boolean rusume) {
    this.rusume = rusume;
    if (autoScrollTask == null) autoScrollTask = new AutoScrollTask(this);
    if (rusume) {
      // Each true call queues another delayed run, so two true calls in a row give two chains
      // advancing together. One false call removes every queued run of this task.
      postDelayed(autoScrollTask, 3000L);
    } else {
      removeCallbacks(autoScrollTask);
    }
  }

  public void setStyle(int defImage, int dot) {
    // Zero or negative values keep the current default image and dot drawable; a new dot drawable
    // applies only to dots built by the next setData.
    if (defImage > 0) {
      viewPager.setDefImage(defImage);
    }
    if (dot > 0) {
      dotDrawable = dot;
    }
  }

  public void setData(ArrayList<CharSequence> list) {
    this.list = list;
    viewPager.setImages(list, false, ImageView.ScaleType.CENTER_CROP);
    dotsLayout.removeAllViews();
    // Each dot is a 7 dp square with 5 dp on both sides, so neighbouring dots sit 10 dp apart.
    for (int i = 0; i < list.size(); i++) {
      View vw = new View(getContext());
      vw.setBackgroundResource(dotDrawable);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 7),
          DensityUtils.dp2px(getContext(), 7));
      layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 5);
      layoutParams.rightMargin = layoutParams.leftMargin;
      vw.setLayoutParams(layoutParams);
      dotsLayout.addView(vw);
    }
    // Resets to the first page and selects the first dot.
    viewPager.setCurrentItem(0);
    setCur(0);
  }

  /**
   * Keeps each Pic's URI in the same order as pics.
   */
  public void setPicData(ArrayList<Pic> pics) {
    ArrayList<CharSequence> list = new ArrayList<>();
    for (int i = 0; i < pics.size(); i++) {
      list.add(pics.get(i).getUri());
    }
    setData(list);
  }

  private void setCur(int page) {
    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
      View view = dotsLayout.getChildAt(i);
      // One dot is selected when page is in range; an out-of-range page leaves none selected.
      view.setSelected(i == page);
    }
  }

  /**
   * Scrolls the pager to the next page and reposts itself every three seconds.
   * Holds the view weakly so a pending task does not keep it alive.
   */
  static class AutoScrollTask implements Runnable {
    private WeakReference<ViewPagerShowImgWithPoint> pageRef;

    public AutoScrollTask(ViewPagerShowImgWithPoint page) {
      pageRef = new WeakReference<>(page);
    }

    @Override public void run() {
      ViewPagerShowImgWithPoint page = pageRef.get();
      // Nothing runs once the view has been garbage collected.
      if (page == null) return;
      page.viewPager.scrollToNext(true);
      // Reposts the same task through the view, so the chain continues until setRusume(false)
      // removes it.
      page.postDelayed(page.autoScrollTask, 3000L);
    }
  }
}
