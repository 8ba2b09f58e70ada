package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.personal.StudentModel;

/**
 * 学员信息的契约
 */
public interface StudentInfoContract {

  /**
   * 学员信息的Presenter
   */
  interface Presenter extends com.zallaro.student.base.Presenter<View2> {
    /**
     * 加载学员信息
     */
    void loadStudent();

    /**
     * 修改头像
     */
    void updateAvatar(String url);

    /**
     * 修改性别
     */
    void updateSex(int sex);

    /**
     * 修改居住地
     */
    void updateLocation(int street, String location);

    /**
     * 保存学员信息
     */
    void saveStudent(StudentModel student);
  }

  /**
   * 学员信息的view
   */
  interface View2 extends BaseView {

    /**
     * 显示用户的信息
     *
     * @param student 用户的信息
     */
    void showStudentInfo(StudentModel student);

    /**
     * 显示有关的头像地址
     *
     * @param avatar 头像地址
     */
    void showAvatar(String avatar);

    /**
     * 显示用户的性别
     *
     * @param name 用户的性别
     */
    void showSex(String name);

    /**
     * 显示加载错误
     */
    void showLoadError();

    /**
     * 显示用户的所在地区
     *
     * @param phone 用户的所在地区
     */
    void showLocation(String phone);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示加载框
     */
    void showLoading();
  }
}
