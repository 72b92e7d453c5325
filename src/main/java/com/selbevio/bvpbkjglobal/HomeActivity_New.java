/*
 * Shows the stored student name and wires the home buttons. Four of them open screens directly,
 * demo fetches a sample exam first, and logout clears the stored login. onCreate also fires two
 * requests at once: the student's subjects and the rule list. Each reply fills its own
 * RecyclerView. Both run through AppUtils.callWebServiceInBackground, whose single static progress
 * dialog means the second request's dialog replaces the first. Whichever reply arrives first then
 * closes it for both.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.adapter.Rules_list_Adapter;
import com.selbevio.bvpbkjglobal.adapter.SubjectAdapter;
import com.selbevio.bvpbkjglobal.demoexam.Demo_QuestionMainActivity;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.model.Subject_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the student's name, subjects and the exam rules, with the way to every other screen and
 * to log out.
 */
public class HomeActivity_New extends Activity {
    RecyclerView rv_subjects, rv_rules;
    /**
     * Appended to by the subjects reply; this screen never clears it.
     */
    List<Subject_Data> subjectList = new ArrayList<>();
    /**
     * One map per rule with the single key "Text", the shape Rules_list_Adapter reads.
     */
    ArrayList<HashMap<String, String>> rulesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((TextView) findViewById(R.id.txt_student_name)).setText(AppController.getSpUserInfo().getString(SPUtils.KEY_StudentName, ""));
        rv_subjects = findViewById(R.id.rv_subjects);
        rv_subjects.setLayoutManager(new LinearLayoutManager(this));
        rv_rules = findViewById(R.id.rv_rules);
        rv_rules.setLayoutManager(new LinearLayoutManager(this));

        openOnClick(R.id.home_notification, Notification.class);
        openOnClick(R.id.home_mock, Mokeuptest.class);
        openOnClick(R.id.home_profile, Profile_UpdateActivity.class);
        openOnClick(R.id.home_about, About_Us.class);
        findViewById(R.id.home_demo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sample exam is requested only when demo is tapped, so each tap makes a new
                // request.
                AppUtils.callWebServiceInBackground(HomeActivity_New.this, SPUtils.methodToLoadSampleExamNew, student(), new AppUtils.OnReply() {
                    @Override
                    public void onReply(JSONObject reply) throws JSONException {
                        JSONArray data = reply.getJSONArray("Data");
                        Intent intent = new Intent(HomeActivity_New.this, Demo_QuestionMainActivity.class);
                        // Only the first Data entry is used. An empty array throws JSONException,
                        // which AppUtils turns into a warning toast.
                        intent.putExtra("ExamID", data.getJSONObject(0).getString("ExamID"));
                        intent.putExtra("StudentExamDuration", data.getJSONObject(0).getString("StudentExamDuration"));
                        // The demo always opens with "E" as its language.
                        intent.putExtra("Language", "E");
                        startActivity(intent);
                    }
                });
            }
        });
        findViewById(R.id.home_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so LoginActivity, started next, already reads the
                // login flag as false and shows the login form instead of coming back here.
                AppController.getSpUserInfo().edit().clear().commit();
                AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, false).commit();
                Intent intent = new Intent(HomeActivity_New.this, LoginActivity.class);
                // A cleared task keeps back from returning to home after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Subjects for the logged-in student; each entry needs all five fields or the whole list
        // is dropped.
        AppUtils.callWebServiceInBackground(this, SPUtils.methodToLoadExam, student(), new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                JSONArray data = reply.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    // The icon URL is built by prefixing SPUtils.imageurl to the file name from
                    // the reply.
                    subjectList.add(new Subject_Data(obj.getString("SubjectID"), obj.getString("CourseName"),
                            SPUtils.imageurl + obj.getString("SubjectIconImage"), obj.getString("SubjectDescription"), obj.getString("RTS")));
                }
                rv_subjects.setAdapter(new SubjectAdapter(subjectList, HomeActivity_New.this));
            }
        });
        // An empty pair list posts an empty form body.
        AppUtils.callWebServiceInBackground(this, SPUtils.methodToBVP_SelectRuleMaster, new ArrayList<NameValuePair>(), new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                JSONArray data = reply.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Text", data.getJSONObject(i).getString("Text"));
                    rulesList.add(map);
                }
                rv_rules.setAdapter(new Rules_list_Adapter(HomeActivity_New.this, rulesList));
            }
        });
    }

    /**
     * The class is captured as final so the listener can open it on a later tap.
     */
    private void openOnClick(int viewId, final Class<? extends Activity> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity_New.this, screen));
            }
        });
    }

    /**
     * The pairs that name the logged-in student, as the web service's student lists take them.
     */
    private static List<NameValuePair> student() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // An empty Student value is sent when no id is stored, for example after logout cleared
        // the user info.
        nameValuePairs.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, "")));
        return nameValuePairs;
    }
}
