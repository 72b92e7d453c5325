/*
 * Reads StudentID and OTP from the launching intent and checks the two password fields before
 * anything is sent. It then posts StudentID, OTP and Password to SPUtils.methodToChangePassword
 * through AppUtils.callWebServiceInBackground. On a "True" reply the server's Message is toasted
 * and login opens in a fresh task. Any other reply is shown by AppUtils as an alert, and this
 * screen stays open for another try.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
 * Sets a new password for the student whose OTP was checked, then returns to login. The OTP goes
 * with the new password, so that the web service checks it again.
 */
public class ChangePassword extends Activity {
    /**
     * Read on every tap, so edits made after a failed attempt are picked up.
     */
    EditText new_password, confirm_password;
    /**
     * Both come from intent extras and are null if the sender left them out.
     */
    String StudentID, OTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // The extra keys must match the ones the sender puts, for example "StudentID" as written
        // by BeforeForgotStudentList_Adapter.
        StudentID = getIntent().getStringExtra("StudentID");
        OTP = getIntent().getStringExtra("OTP");
        new_password = findViewById(R.id.new_password);
        confirm_password = findViewById(R.id.confirm_password);
        findViewById(R.id.lin_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = new_password.getText().toString();
                // matches("") is true only for a zero-length string, so a password of spaces
                // passes this check.
                if (password.matches("")) {
                    Toasty.info(ChangePassword.this, "Enter the new password", Toast.LENGTH_SHORT, true).show();
                } else if (!password.equals(confirm_password.getText().toString())) {
                    Toasty.info(ChangePassword.this, "Passwords do not match", Toast.LENGTH_SHORT, true).show();
                } else {
                    executeChangePasswordRequest(password);
                }
            }
        });
    }

    private void executeChangePasswordRequest(String password) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // String concatenation turns a missing extra into the text "null" rather than a null
        // value, so the request always carries the field.
        nameValuePairs.add(new BasicNameValuePair("StudentID", "" + StudentID));
        nameValuePairs.add(new BasicNameValuePair("OTP", "" + OTP));
        nameValuePairs.add(new BasicNameValuePair("Password", password));
        AppUtils.callWebServiceInBackground(this, SPUtils.methodToChangePassword, nameValuePairs, new AppUtils.OnReply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                Toasty.info(ChangePassword.this, reply.getString("Message"), Toast.LENGTH_LONG, true).show();
                Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
                // Clearing the task drops the login, OTP and change screens, so back cannot return
                // to a reset that is already done.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
