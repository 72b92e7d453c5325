/*
 * Reuses the mock-test screen and its inherited views, with the heading set to "Exams".
 * LoadSubject posts the logged-in student's id and SubjectID to SPUtils.methodToLoadExamNew. Each
 * Data entry becomes a map of four string fields for Subject_List_Adapter. An empty result swaps
 * the list for the no-data view.
 */
package com.selbevio.bvpbkjglobal;

import android.os.Bundle;
import android.view.View;

import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.exam.Subject_List_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subject's papers with their status, on the mock tests' screen: only the loading differs.
 */
public class ExamActivity extends Mokeuptest {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        testname.setText("Exams");
    }

    @Override
    void LoadSubject() {
        // Closes the inherited dialog before the request shows AppUtils' own progress dialog.
        dialog.dismiss();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // An empty string is sent when no student id is stored.
        nameValuePairs.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, "")));
        nameValuePairs.add(new BasicNameValuePair("Subject", "" + SubjectID));
        AppUtils.callWebServiceInBackground(this, SPUtils.methodToLoadExamNew, nameValuePairs, new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // A missing Data array throws JSONException here. AppUtils catches it and shows a
                // warning toast, so no list appears.
                JSONArray arr = reply.getJSONArray("Data");
                ArrayList<HashMap<String, String>> papers = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    // Every entry must carry all four keys. A single missing key fails the whole
                    // reply in the same way, and the papers already read are dropped.
                    for (String key : new String[]{"SubjectID", "SubjectName", "SubjectDescription", "SubjectStatus"}) {
                        map.put(key, arr.getJSONObject(i).getString(key));
                    }
                    papers.add(map);
                }
                // Only the empty case changes visibility. A non-empty reply keeps the recycler's
                // existing visibility.
                if (papers.isEmpty()) {
                    exam_recycler.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                } else {
                    exam_recycler.setAdapter(new Subject_List_Adapter(ExamActivity.this, papers));
                }
            }
        });
    }
}
