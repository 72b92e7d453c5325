package com.selbevio.bvpbkjglobal.exam;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: holds the stored user info and login flag, and the questions of the exam
 * being taken.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, before any activity runs. The static getters below depend on it.
     */
    private static AppController instance;

    /**
     * One map per question of the running exam, filled and read by the exam screens.
     */
    public static ArrayList<HashMap<String, String>> examQuestionList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The logged-in student's fields, stored under the SPUtils.KEY_ names.
     */
    public static SharedPreferences getSpUserInfo() {
        return instance.getSharedPreferences(SPUtils.USER_INFO, MODE_PRIVATE);
    }

    /**
     * Holds the SPUtils.IS_LOGIN flag.
     */
    public static SharedPreferences getSpIsLogin() {
        // A separate file from the user info, so clearing the user info leaves the flag alone.
        // Logout sets it to false itself.
        return instance.getSharedPreferences(SPUtils.IS_LOGIN, MODE_PRIVATE);
    }
}
