package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class OTPActivity extends Activity {
    EditText otp_password;
    String otp, StudentID;
    LinearLayout lin_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        try {

            Intent i1 = getIntent();
            otp = i1.getStringExtra("OTP");
            StudentID = i1.getStringExtra("StudentID");
            otp_password = findViewById(R.id.otp_password);

            lin_otp = findViewById(R.id.lin_otp);
            lin_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (otp_password.getText().toString().matches("")) {
                        Toasty.info(OTPActivity.this, "Enter the otp", Toast.LENGTH_SHORT, true).show();
                    } else if (!otp.equals(otp_password.getText().toString())) {
                        Toasty.info(OTPActivity.this, "OTP is not match", Toast.LENGTH_SHORT, true).show();
                    } else {
                        Intent i = new Intent(OTPActivity.this, ChangePassword.class);
                        i.putExtra("StudentID", StudentID);
                        startActivity(i);
                        finish();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
