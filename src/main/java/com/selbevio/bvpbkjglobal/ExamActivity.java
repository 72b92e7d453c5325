package com.selbevio.bvpbkjglobal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.exam.Subject_List_Adapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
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
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, "")));
                    nameValuePairs.add(new BasicNameValuePair("Subject", "" + SubjectID));
                    response = AppUtils.callWebServiceWithMultiParam(ExamActivity.this, nameValuePairs, SPUtils.methodToLoadExamNew, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray arr = jsonObject.getJSONArray("Data");
                    if (jsonObject.getString("Status").matches("True") && arr.length() > 0) {
                        ArrayList<HashMap<String, String>> papers = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            for (String key : new String[]{"SubjectID", "SubjectName", "SubjectDescription", "SubjectStatus"}) {
                                map.put(key, obj.getString(key));
                            }
                            papers.add(map);
                        }
                        exam_recycler.setAdapter(new Subject_List_Adapter(ExamActivity.this, papers));
                    } else {
                        exam_recycler.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.warning(ExamActivity.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
