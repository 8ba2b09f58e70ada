/*
 * Declares the presenter-view pair for the notice list. The presenter loads notices, taking a
 * refresh flag and request parameters, and the view shows the list, an empty state or a loading
 * state.
 */
package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.main.NoticeMsg;

import java.util.ArrayList;
import java.util.Map;

/**
 * 通知消息的契约
 */
public interface NoticeContract {

  /**
   * 通知消息的Presenter
   */
  interface Presenter extends com.zallaro.student.base.Presenter<View2> {
    /**
     * 加载通知消息
     */
    void loadNotices(boolean refresh, Map<String, String> params);
  }

  /**
   * 通知消息的view
   */
  interface View2 extends BaseView {

    void showNotices(ArrayList<NoticeMsg> notices);

    void showEmpty();

    /**
     * 显示加载中
     */
    void showLoading();
  }
}
