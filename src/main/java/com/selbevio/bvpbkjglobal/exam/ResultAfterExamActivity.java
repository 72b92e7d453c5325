/*
 * Shows the outcome of a finished exam from counts passed in as string extras, and offers a way
 * home and a way to a certificate screen. onCreate reads the extras into fields, binds the views
 * and fills the text views. It then derives the skipped count and the correct-answer percentage,
 * which drives the AudienceProgress view. The certificate listener later reads the same Persantage
 * field and the stored user profile. Both the home label and the back key restart HomeActivity_New
 * in a fresh task.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.HomeActivity_New;
import com.selbevio.bvpbkjglobal.R;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * Exam counts are kept as strings exactly as received and are parsed only where arithmetic is
 * needed.
 */
public class ResultAfterExamActivity extends Activity {
    TextView txt_res_ttl_q, txt_res_complete_q, txt_res_right_q, txt_res_wrong_q, txt_res_skipped_q,
            txt_res_not_complete_q, txt_res_percentage, txt_TotalNumber, txt_certificate;
    Button reattemped;

    Activity act;
    String Total, Seen, UnSeen, RightAnswered, Wrong, ExamID, TotalNumber, Persantage;
    private String TAG = ResultAfterExamActivity.class.getSimpleName();

    PieChartView pieChartView;
    TextView txt_Home;

    public AudienceProgress result_prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_after_exam);
        act = this;

        // All setup runs inside one try block: any exception, such as a failed parse, is printed
        // and the remaining steps are skipped, so later views and listeners stay unset.
        try {
            // On API 21 and above the layout is drawn under the status bar, and the next block
            // makes that bar transparent so the content shows through it.
            if (Build.VERSION.SDK_INT >= 21) {
                View decor;

                decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }


            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.transparent));
            }

            // Each extra is read as a string, and a missing key leaves its field null.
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
            txt_Home.setVisibility(View.VISIBLE);

            txt_Home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ResultAfterExamActivity.this, HomeActivity_New.class);
                    // Clearing the task removes this screen and every screen beneath it, so
                    // pressing back from home does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("msg", "");
                    startActivity(intent);
                }
            });


            result_prog = findViewById(R.id.result_progress);
            // setAttributes is called before setCurrentProgress below; that order is kept for the
            // progress view.
            result_prog.setAttributes();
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
                // Worked example: 15 right of 20 total gives 15 / 20 * 100 = 75.0 as the progress
                // value. A total of zero does not throw, because double division yields Infinity,
                // or NaN when right is also zero.
                Double right = Double.parseDouble(RightAnswered);
                Double total = Double.parseDouble(Total);
                Double percentage = (right / total) * 100;
                result_prog.setCurrentProgress(percentage);
            }

            txt_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile values are read when the label is clicked, each defaulting to an
                    // empty string, and the Class extra is filled from the SubjectName key.
                    Intent intent = new Intent(act, E_Certificate_Activity.class);
                    intent.putExtra("Name", "" + AppController.getSpUserInfo().getString(SPUtils.KEY_StudentName, ""));
                    intent.putExtra("FatherName", "" + AppController.getSpUserInfo().getString(SPUtils.KEY_FatherName, ""));
                    intent.putExtra("MobileNo", "" + AppController.getSpUserInfo().getString(SPUtils.KEY_Mobile, ""));
                    intent.putExtra("SchoolName", "" + AppController.getSpUserInfo().getString(SPUtils.KEY_SchoolName, ""));
                    intent.putExtra("Class", "" + AppController.getSpUserInfo().getString(SPUtils.KEY_SubjectName, ""));
                    // The photo address is the profile image base joined with the stored image
                    // name, so with no stored name only the base is sent.
                    intent.putExtra("PhotoURl", SPUtils.imageprofileurl + AppController.getSpUserInfo().getString(SPUtils.KEY_Image, ""));
                    intent.putExtra("Persantage", Persantage);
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

            // Back is replaced by the same clear-task navigation as the home label, and the
            // default finish behaviour is not invoked.
            Intent intent = new Intent(this, HomeActivity_New.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("msg", "");
            startActivity(intent);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }
}
