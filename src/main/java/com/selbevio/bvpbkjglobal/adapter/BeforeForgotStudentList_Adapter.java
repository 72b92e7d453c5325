package com.selbevio.bvpbkjglobal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.selbevio.bvpbkjglobal.OTPActivity;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The students of the mobile number whose password was forgotten; a tap asks the web service to
 * send that student an OTP and opens OTPActivity to check it.
 */
public class BeforeForgotStudentList_Adapter extends BeforeLoginStudentList_Adapter {

    public BeforeForgotStudentList_Adapter(Activity activity, ArrayList<HashMap<String, String>> studentList) {
        super(activity, studentList);
    }

    @Override
    protected void onStudentClick(final HashMap<String, String> student) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(activity);
            }

            @Override
            protected String doInBackground(Void... params) {
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("StudentID", student.get("ID")));
                    response = AppUtils.callWebServiceWithMultiParam(activity, nameValuePairs, SPUtils.methodToSendOTP, VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                AppUtils.dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("Status").matches("True")) {
                        Intent intent = new Intent(activity, OTPActivity.class);
                        intent.putExtra("OTP", obj.getString("OTP"));
                        intent.putExtra("StudentID", student.get("ID"));
                        activity.startActivity(intent);
                    } else {
                        AppUtils.alertDialog(activity, obj.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.warning(activity, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
