/*
 * Shows the results of a demo exam. The counts arrive as string extras and are written into the
 * result TextViews. A skipped count and a right-answer percentage are derived from them, and the
 * percentage drives the AudienceProgress ring. The certificate row is hidden, so the Home action
 * and Back are the ways out, and both restart HomeActivity_New on a cleared task. All setup runs
 * inside one try block, so the first failing step leaves every later view unfilled and every later
 * listener unset.
 */
package com.selbevio.bvpbkjglobal.demoexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.HomeActivity_New;
import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AudienceProgress;
import com.selbevio.bvpbkjglobal.exam.E_Certificate_Activity;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import lecho.lib.hellocharts.view.PieChartView;

public class Demo_ResultAfterExamActivity extends Activity {
    TextView txt_res_ttl_q, txt_res_complete_q, txt_res_not_complete_q, txt_res_right_q, txt_res_wrong_q, txt_res_skipped_q,
            txt_res_percentage, txt_certificate, txt_TotalNumber, txt_Home;
    RelativeLayout rl_certificate;
    Button reattemped;
    Activity act;
    private String TAG = Demo_ResultAfterExamActivity.class.getSimpleName();
    PieChartView pieChartView;
    public AudienceProgress result_prog;
    String ExamID, Total, Seen, UnSeen, RightAnswered, Wrong, TotalNumber,Persantage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result_after_exam);
        act = Demo_ResultAfterExamActivity.this;
        // Both version checks test for API 21. Together they lay content out behind a transparent
        // status bar.
        try {

            if (Build.VERSION.SDK_INT >= 21) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.transparent));
            }

            // Every value arrives as a String extra. Any extra that is missing comes back as null.
            Intent intent = getIntent();
            ExamID = intent.getStringExtra("ExamID");
            Total = intent.getStringExtra("Total");
            Seen = intent.getStringExtra("Seen");
            UnSeen = intent.getStringExtra("UnSeen");
            RightAnswered = intent.getStringExtra("RightAnswered");
            Wrong = intent.getStringExtra("Wrong");
            TotalNumber = intent.getStringExtra("TotalNumber");
            Persantage = intent.getStringExtra("Persantage");


            txt_certificate = findViewById(R.id.txt_certificate);

            txt_res_ttl_q = findViewById(R.id.txt_res_ttl_q);
            txt_res_complete_q = findViewById(R.id.txt_res_complete_q);
            txt_res_right_q = findViewById(R.id.txt_res_right_q);
            txt_res_wrong_q = findViewById(R.id.txt_res_wrong_q);
            txt_res_skipped_q = findViewById(R.id.txt_res_skipped_q);
            txt_res_not_complete_q = findViewById(R.id.txt_res_not_complete_q);
            txt_res_percentage = findViewById(R.id.txt_res_percentage);

            txt_TotalNumber = findViewById(R.id.txt_TotalNumber);
            txt_Home = findViewById(R.id.txt_Home);
            rl_certificate = findViewById(R.id.rl_certificate);

            // The certificate row is hidden on the demo result screen, and the Home action is
            // shown in its place.
            rl_certificate.setVisibility(View.GONE);
            txt_Home.setVisibility(View.VISIBLE);

            txt_Home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Demo_ResultAfterExamActivity.this, HomeActivity_New.class);
                    // NEW_TASK together with CLEAR_TASK empties the current task before Home
                    // starts, so Back cannot return to this result screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("msg", "");
                    startActivity(intent);
                }
            });

            result_prog = findViewById(R.id.result_progress);
            // setAttributes is called before any progress is set, so the ring is configured before
            // it receives a value.
            result_prog.setAttributes();
            // When the intent has no extras, getExtras() returns null and this call throws. The
            // catch below then ends setup.
            if (!getIntent().getExtras().equals(null)) {
                txt_res_ttl_q.setText(Total);
                txt_res_complete_q.setText(Seen);
                txt_res_right_q.setText(RightAnswered);
                txt_res_wrong_q.setText(Wrong);
                // Skipped questions were seen but not answered; like the percentage below, a
                // missing or non-numeric count throws here.
                txt_res_skipped_q.setText("" + (Integer.parseInt(Seen) - Integer.parseInt(RightAnswered) - Integer.parseInt(Wrong)));
                txt_res_not_complete_q.setText(UnSeen);
                txt_TotalNumber.setText(TotalNumber);

                // The percentage is computed in doubles. For example, 5 right out of a total of 10
                // gives 5/10*100 = 50.0. A total of 0 gives Infinity, or NaN when right is also 0,
                // rather than throwing.
                Double right = Double.parseDouble(RightAnswered);
                Double total = Double.parseDouble(Total);
                Double percentage = (right / total) * 100;

                result_prog.setCurrentProgress(percentage);

            }

            txt_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds the certificate request from the profile values stored in
                    // preferences, with an empty string for any missing value.
                    Intent intent = new Intent(act, E_Certificate_Activity.class);
                    intent.putExtra("Name", "" + AppController.getSpUserInfo().getString("StudentName", ""));
                    intent.putExtra("FatherName", "" + AppController.getSpUserInfo().getString("FatherName", ""));
                    intent.putExtra("MobileNo", "" + AppController.getSpUserInfo().getString("Mobile", ""));
                    intent.putExtra("SchoolName", "" + AppController.getSpUserInfo().getString("SchoolName", ""));
                    intent.putExtra("Class", "" + AppController.getSpUserInfo().getString("SubjectName", ""));
                    // The photo extra is a full URL made by joining the SPUtils base path and the
                    // stored image name.
                    intent.putExtra("PhotoURl", SPUtils.imageprofileurl + AppController.getSpUserInfo().getString("Image", ""));
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(Demo_ResultAfterExamActivity.this, HomeActivity_New.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("msg", "");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
