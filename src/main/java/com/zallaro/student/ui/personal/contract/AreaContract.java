package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

/**
 * 显示当前的地区契约
 */
public interface AreaContract {

    /**
     * 地区的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        /**
         * 加载地区列表
         */
        void loadAreas();

        /**
         * 保存所选项目并检查信息是否完善
         */
        void checkStudentComplete(String id, String name);
    }

    /**
     * 地区的View
     */
    interface View2 extends BaseView {

        /**
         * 显示地区列表
         *
         * @param areas 地区列表
         */
        void showAreas(ArrayList<AreaModel> areas);

        /**
         * 显示保存结果
         */
        void showSaveResult(boolean isComplete, String ids, String names);

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * This takes no arguments, unlike showSaveResult, which carries the completion flag, the
         * ids and the names.
         */
        void showLoadError();
    }
}
