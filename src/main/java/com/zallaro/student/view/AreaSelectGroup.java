/*
 * Shows one of three cached area pickers (levels 0, 1 and 2) at a time inside an inner container
 * and reports choices to a single listener. A caller switches levels with showArea, which clears
 * the container and attaches the picker for the new level, building it on first use. Every
 * callback carries the level held in selectedLevel when it fires. A tap on the group itself
 * reports that level with a null model.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

public class AreaSelectGroup extends FrameLayout {
  ViewAreaSelect provinceView;
  ViewAreaSelect cityView;
  ViewAreaSelect districtView;
  OnAreaSelectListener listener;
  FrameLayout container;

  public AreaSelectGroup(Context context) {
    super(context);
    initView();
  }

  /**
   * Starts at -1 so the first showArea call with any level, including 0, passes the change check.
   */
  int selectedLevel = -1;

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view_group_select, this);
    container = (FrameLayout) findViewById(R.id.add_view_fl);
    this.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        // A null model here marks a tap on the group rather than on a picker item.
        if (listener != null) listener.onAreaSelected(selectedLevel, null);
      }
    });
  }

  public void showArea(int level, ArrayList<AreaModel> models) {
    // Asking for the level already shown does nothing, so the attached picker and its selection
    // stay as they are.
    if (selectedLevel != level) {
      container.removeAllViews();
      selectedLevel = level;
      addAreaView(models);
    }
  }

  public void addAreaView(ArrayList<AreaModel> models) {
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    // Each level's picker is built, given models and set to its first item only while still null.
    // On later visits the cached picker is reattached and the models argument is not used. A level
    // outside 0 to 2 leaves the container empty.
    switch (selectedLevel) {
      case 0:
        if (provinceView == null) {
          provinceView = new ViewAreaSelect(getContext());
          provinceView.setData(models);
          provinceView.setSelect(0);
          provinceView.setSelectLinstener(new ViewAreaSelect.OnAreaSelectListener() {
            @Override public void onAreaSelected(AreaModel model) {
              // Reports selectedLevel at tap time, which matches this picker because only the
              // current level's picker is attached.
              if (listener != null) listener.onAreaSelected(selectedLevel, model);
            }
          });
        }
        container.addView(provinceView, lp);
        break;
      case 1:
        if (cityView == null) {
          cityView = new ViewAreaSelect(getContext());
          cityView.setData(models);
          cityView.setSelect(0);
          cityView.setSelectLinstener(new ViewAreaSelect.OnAreaSelectListener() {
            @Override public void onAreaSelected(AreaModel model) {
              if (listener != null) listener.onAreaSelected(selectedLevel, model);
            }
          });
        }
        container.addView(cityView, lp);
        break;
      case 2:
        if (districtView == null) {
          districtView = new ViewAreaSelect(getContext());
          districtView.setData(models);
          districtView.setSelect(0);
          districtView.setSelectLinstener(new ViewAreaSelect.OnAreaSelectListener() {
            @Override public void onAreaSelected(AreaModel model) {
              if (listener != null) listener.onAreaSelected(selectedLevel, model);
            }
          });
        }
        container.addView(districtView, lp);
        break;
      default:
        break;
    }
  }

  public OnAreaSelectListener getOnSelectLinstener() {
    return listener;
  }

  public void setOnSelectLinstener(OnAreaSelectListener linstener) {
    this.listener = linstener;
  }

  public interface OnAreaSelectListener {
    void onAreaSelected(int level, AreaModel model);
  }
}
