/*
 * Keeps the signed-in student's token and profile, reading each one lazily from preferences on
 * first use and caching it in a static field so later reads skip storage. Writes update the cache
 * and the preferences together. login() and logout() change both values and announce the new state
 * on the default EventBus as a BooleanValue. All access goes through the single instance returned
 * by getInstance().
 */
package com.zallaro.student.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallaro.student.MyApp;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.event.BooleanValue;

import org.greenrobot.eventbus.EventBus;

/**
 * SharedPreferences 存取工具类
 */

public class UserSession {
    private static StudentModel studentModel = null;
    private static String token = null;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getToken() {
        // If the stored token comes back null, the field stays null and the next call reads
        // preferences again.
        if (token == null) {
            token = PreferenceUtils.getString(MyApp.getInstance(), "com.key.token");
        }
        return token;
    }

    public StudentModel getStudentModel() {

        if (studentModel == null) {
            String model = PreferenceUtils.getString(MyApp.getInstance(), "com.key.personInfo");
            // An empty or missing stored profile leaves the cache null, so isLoggedIn() reports
            // false.
            if (!TextUtils.isEmpty(model)) {
                studentModel = JsonUtils.fromJson(model, StudentModel.class);
            }
        }
        return studentModel;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getStudentModel() != null;
    }

    public void saveStudentModel(StudentModel model) {
        // A null model is ignored instead of clearing the stored profile; clearStudentModel() is
        // the way to clear it.
        if (model != null) {
            studentModel = model;
            PreferenceUtils.put(MyApp.getInstance(), "com.key.personInfo", new Gson().toJson(model));
        }
    }

    public void saveToken(String value) {
        token = value;
        PreferenceUtils.put(MyApp.getInstance(), "com.key.token", value);
    }

    public void login(StudentModel studentModel, String token) {
        saveStudentModel(studentModel);
        saveToken(token);
        EventBus.getDefault().post(new BooleanValue(true));
    }

    public void logout() {
        clearStudentModel();
        clearToken();
        // Posted sticky, so a subscriber that registers after logout still receives the false
        // value; login() posts a plain event.
        EventBus.getDefault().postSticky(new BooleanValue(false));
    }

    public void clearStudentModel() {
        PreferenceUtils.remove(MyApp.getInstance(), "com.key.personInfo");
        studentModel = null;
    }

    public void clearToken() {
        PreferenceUtils.remove(MyApp.getInstance(), "com.key.token");
        token = null;
    }

    /**
     * 延迟创建单例
     */
    private static class SingletonHolder {
        private final static UserSession INSTANCE = new UserSession();
    }
}
