/*
 * Declares one presenter for the application forms of the Yx, Yy, Gm, Xh, Gy and Gz families, each
 * with its own edit methods, plus the views that presenter drives. Every edit method takes the
 * BaseExamApplyModel being filled along with the form fields. submitYxApply takes only that model.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.BaseExamApplyModel;

public interface ExamApplyContract {


    /**
     * Typed on BaseView, so the same presenter can serve ApplyView or ApplyRetryView but can call
     * only showApply unless it narrows the type.
     */
    interface Presenter extends com.zallaro.student.base.Presenter<BaseView> {

        void editYxBasicInfo(boolean hasInstructTest, String name, int sex, String birthDate, String idCard, String instructTeacherPhone, String remark, BaseExamApplyModel examApplyInfo);

        void submitYxApply(BaseExamApplyModel examApplyInfo);

        /**
         * Order differs from the sibling methods: examApplyInfo comes before idCard, not last, so
         * positional callers must match this.
         */
        void editYyBasicInfo(String name, String pinyin, int sex, String family, String birthDate, String parentsName, String parentsPhone, String instructName, String instructPhone, BaseExamApplyModel examApplyInfo, String idCard);

        /**
         * The model comes first here. Each boolean starts a group with the strings after it:
         * soundBandTest has two, speciaTest three and otherTest four, followed by remarks.
         */
        void editYyCertInfo(BaseExamApplyModel examApplyInfo, int level, boolean soundBandTest, String singleTestDate, String singleTestSpeciality, boolean speciaTest, String specialTestDate, String specialTestSpec, String spectalTestLevel, boolean otherTest, String otherTestOrg, String otherTestDate, String otherTestSpec, String otherTestLevel, String remarks);

        void editGmInfo(String studentName, String spellStudent, int studentSex, String ethnicity, String birthdayStr, String cardNo, String studentPhone, String instructorName, String instructorPhone, String americaLevel, BaseExamApplyModel examApplyInfo);

        /**
         * Xh basic and teacher info are separate calls that fill the same model.
         */
        void editXhBasicInfo(String name, int sex, String mineZu, String birthDate, String cardNo, String telephone, String schoolName, BaseExamApplyModel examApplyInfo);

        void editXhTeacherInfo(String teacherName, String teacherPhone, String teacherEmail, String etiquetteScale, String selfSelectedSong, String test1Song, String test2Song, BaseExamApplyModel examApplyInfo);

        void editGyBasicInfo(String name, String pinyin, int sex, String family, String birthday, String cardNo, String phone, String instructorName, String instructorPhone, BaseExamApplyModel examApplyInfo);

        /**
         * otherCert leads the org, date and level strings, and the four song strings follow.
         */
        void editGyCertInfo(boolean otherCert, String testOrg, String testDate, String testLevel, String song1, String song2, String song3, String song4, BaseExamApplyModel examApplyInfo);

        void editGzInfo(String name, String pinyin, int sex, String nationality, String family, String age, String idCard, String phone, String address, BaseExamApplyModel examApplyInfo);
    }

    interface BaseView extends com.zallaro.student.base.BaseView {

        void showApply(BaseExamApplyModel model);
    }

    /**
     * ApplyView and ApplyRetryView share showApply through BaseView. Only ApplyView adds submit
     * progress, success and messages.
     */
    interface ApplyView extends BaseView {

        void showSubmitting();

        void showModifySuccess(int applyId);

        void showMessage(String msg);
    }

    /**
     * Adds nothing to BaseView, so only showApply reaches a view of this type.
     */
    interface ApplyRetryView extends BaseView {

    }
}
