/*
 * Collects a student's one-time code and sends it with the StudentID from the launching intent
 * through AppUtils.callWebServiceInBackground to SPUtils.methodToCheckOTP. When the reply handler
 * runs, it opens ChangePassword with the same ID and code and closes this screen.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OTPActivity extends Activity {
    EditText otp_password;
    /**
     * otp is a field, so the reply handler passes on whatever was entered at the most recent tap.
     */
    String otp, StudentID;
    LinearLayout lin_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        try {

            StudentID = getIntent().getStringExtra("StudentID");
            otp_password = findViewById(R.id.otp_password);

            lin_otp = findViewById(R.id.lin_otp);
            lin_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With an empty pattern, matches is true only for an empty field; a field of
                    // spaces passes this check.
                    if (otp_password.getText().toString().matches("")) {
                        Toasty.info(OTPActivity.this, "Enter the otp", Toast.LENGTH_SHORT, true).show();
                    } else {
                        // The web service checks the OTP it sent; a wrong one gets its message.
                        otp = otp_password.getText().toString();
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        // Prefixing with an empty string turns a missing StudentID extra into the
                        // text null.
                        nameValuePairs.add(new BasicNameValuePair("StudentID", "" + StudentID));
                        nameValuePairs.add(new BasicNameValuePair("OTP", otp));
                        AppUtils.callWebServiceInBackground(OTPActivity.this, SPUtils.methodToCheckOTP, nameValuePairs, new AppUtils.OnReply() {
                            @Override
                            public void onReply(JSONObject reply) {
                                Intent i = new Intent(OTPActivity.this, ChangePassword.class);
                                i.putExtra("StudentID", StudentID);
                                i.putExtra("OTP", otp);
                                startActivity(i);
                                // Finishing removes this screen, so going back from ChangePassword
                                // does not return to code entry.
                                finish();
                            }
                        });
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
