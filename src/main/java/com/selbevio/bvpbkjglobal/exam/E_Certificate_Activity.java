/*
 * Fills the e-certificate fields and the photo from the result screen's intent extras: "Name",
 * "FatherName", "MobileNo", "SchoolName", "Class" and "PhotoURl". The view-certificate button
 * forwards the name and school, along with "Persantage" as percentage. It adds the current date
 * and opens CertificateActivity.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.CertificateActivity;
import com.selbevio.bvpbkjglobal.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The e-certificate: the student's details and photo as the result screen hands them, and a link
 * to the printable certificate with today's date.
 */
public class E_Certificate_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_certificate);
        // Final so the click listener can read the same extras on a later tap.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.txt_name)).setText(intent.getStringExtra("Name"));
        ((TextView) findViewById(R.id.txt_father_name)).setText(intent.getStringExtra("FatherName"));
        ((TextView) findViewById(R.id.txt_mobile)).setText(intent.getStringExtra("MobileNo"));
        ((TextView) findViewById(R.id.txt_school)).setText(intent.getStringExtra("SchoolName"));
        ((TextView) findViewById(R.id.txt_class)).setText(intent.getStringExtra("Class"));
        // The key is spelled "PhotoURl" and must match the sender exactly.
        AppUtils.loadProductImage(this, intent.getStringExtra("PhotoURl"), (ImageView) findViewById(R.id.iv_photo));

        findViewById(R.id.txt_view_certificate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent certificate = new Intent(E_Certificate_Activity.this, CertificateActivity.class);
                certificate.putExtra("name", intent.getStringExtra("Name"));
                // The school name is what the certificate receives as its place.
                certificate.putExtra("place", intent.getStringExtra("SchoolName"));
                // Passed on as the same string, under the sender's spelling "Persantage".
                certificate.putExtra("percentage", intent.getStringExtra("Persantage"));
                // Formatted at the time of the tap as two-digit day, abbreviated month and
                // four-digit year. With no locale given, the month abbreviation follows the
                // device's default locale.
                certificate.putExtra("date", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));
                startActivity(certificate);
            }
        });
    }
}
