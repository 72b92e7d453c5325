package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbevio.bvpbkjglobal.demoexam.Demo_QuestionMainActivity;

import java.util.concurrent.TimeUnit;

/**
 * The real exam: the demo exam's screen and flow, loading with LoadQuestionByExam, submitting with
 * SubmitQuestion and ending in ResultAfterExamActivity. The exam id comes as "ExamID" (mock tests)
 * or "subjectid" (a subject's papers); without a duration the exam runs for 120 minutes.
 */
public class QuestionMainActivity extends Demo_QuestionMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults are written into the intent itself before super.onCreate, so everything the
        // inherited screen reads from getIntent() sees them.
        Intent intent = getIntent();
        // A subject's papers pass only "subjectid", and that id then serves as the exam id.
        if (intent.getStringExtra("ExamID") == null) {
            intent.putExtra("ExamID", intent.getStringExtra("subjectid"));
        }
        if (intent.getStringExtra("StudentExamDuration") == null) {
            // The duration is in seconds and stored as a string, so 120 minutes becomes "7200".
            intent.putExtra("StudentExamDuration", "" + TimeUnit.MINUTES.toSeconds(120));
        }
        if (intent.getStringExtra("Language") == null) {
            intent.putExtra("Language", "E");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String loadMethod() {
        return SPUtils.methodToLoadQuestionByExam;
    }

    @Override
    protected String submitMethod() {
        return SPUtils.methodToSubmitQuestion;
    }

    @Override
    protected Class<? extends Activity> resultActivity() {
        return ResultAfterExamActivity.class;
    }
}
