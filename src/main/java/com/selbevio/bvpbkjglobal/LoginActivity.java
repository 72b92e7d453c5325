/*
 * Skips the form entirely when the stored login flag is set. Otherwise it reads the mobile number
 * for two paths. Next passes it to PasswordActivity as "Mobileno". Forgot password posts it as
 * "Mobile" to SPUtils.methodToForgotPassword. It then hands the reply's Data array, as JSON text,
 * to BeforeForgotStudentList_Activity under "data".
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a logged-in student goes straight home; otherwise the mobile number is asked for
 * and handed to PasswordActivity, or used to look up the students whose password was forgotten.
 */
public class LoginActivity extends Activity {
    EditText mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a fresh install and a logged-out student both see the form; logout
        // in HomeActivity_New writes false.
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            startActivity(new Intent(this, HomeActivity_New.class));
            finish();
            // Returning here keeps the layout and listeners from being set up on an activity that
            // is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        findViewById(R.id.lin_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; the number's length and digits are not checked
                // here.
                if (mobile.getText().toString().matches("")) {
                    Toasty.info(LoginActivity.this, "Enter mobile number", Toast.LENGTH_SHORT, true).show();
                } else {
                    Intent intent = new Intent(LoginActivity.this, PasswordActivity.class);
                    intent.putExtra("Mobileno", mobile.getText().toString());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobile.getText().toString().matches("")) {
                    Toasty.info(LoginActivity.this, "Enter mobile number", Toast.LENGTH_SHORT, true).show();
                } else {
                    executeForgotPasswordRequest(mobile.getText().toString());
                }
            }
        });
    }

    private void executeForgotPasswordRequest(String mobileno) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Mobile", mobileno));
        AppUtils.callWebServiceInBackground(this, SPUtils.methodToForgotPassword, nameValuePairs, new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                Intent intent = new Intent(LoginActivity.this, BeforeForgotStudentList_Activity.class);
                // The array travels as a string because intent extras do not carry JSONArray. A
                // reply without Data throws, and AppUtils shows a warning toast.
                intent.putExtra("data", reply.getJSONArray("Data").toString());
                startActivity(intent);
            }
        });
    }
}
