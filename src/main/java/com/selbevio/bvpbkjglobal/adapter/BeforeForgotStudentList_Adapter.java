package com.selbevio.bvpbkjglobal.adapter;

import android.app.Activity;
import android.content.Intent;

import com.selbevio.bvpbkjglobal.OTPActivity;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The students of the mobile number whose password was forgotten; a tap asks the web service to
 * send that student an OTP and opens OTPActivity, where the student types it in.
 */
public class BeforeForgotStudentList_Adapter extends BeforeLoginStudentList_Adapter {

    public BeforeForgotStudentList_Adapter(Activity activity, ArrayList<HashMap<String, String>> studentList) {
        super(activity, studentList);
    }

    @Override
    protected void onStudentClick(final HashMap<String, String> student) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // "ID" is the key the student list rows carry.
        nameValuePairs.add(new BasicNameValuePair("StudentID", student.get("ID")));
        AppUtils.callWebServiceInBackground(activity, SPUtils.methodToSendOTP, nameValuePairs, new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // OTPActivity opens only after a "True" reply, meaning the OTP was sent. The ID
                // goes under "StudentID", the name ChangePassword reads.
                Intent intent = new Intent(activity, OTPActivity.class);
                intent.putExtra("StudentID", student.get("ID"));
                activity.startActivity(intent);
            }
        });
    }
}
