package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.personal.FocusGroupModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 关注的组的契约
 */

public interface FocusGroupContract {

    /**
     * 关注了组的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        /**
         * 加载关注的组
         *
         * @param args 请求参数
         */
        void loadFocusGroups(Map<String, String> args);
    }

    /**
     * 关注了组 的view
     */
    interface View2 extends BaseView {

        /**
         * 显示所选择的组的列表
         *
         * @param groups 关注了的组的列表
         */
        void showFocusGroups(ArrayList<FocusGroupModel> groups);

        /**
         * 移除取消关注的组
         *
         * @param position 位置
         */
        void removeGroup(int position);

        /**
         * 隐藏加载框
         */
        void hideLoading();

    }
}
