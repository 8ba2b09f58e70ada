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
     * 显示用户的昵称
     *
     * @param name 用户的昵称
     */
    void showName(String name);

    /**
     * 显示保存成功
     */
    void showSaveSuccess();

    /**
     * 显示用户的联系方式
     *
     * @param phone 用户的联系方式
     */
    void showPhone(String phone);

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
