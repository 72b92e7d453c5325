/*
 * Runs a timed demo multiple-choice exam and submits the answers to a web service. onCreate reads
 * the exam id, language and duration from the intent, starts the whole-exam countdown, binds the
 * views and loads the questions on a background task. Each question becomes a map of strings in
 * the shared AppController.examQuestionList. The static displayQuestion reads the entry at
 * curr_ques_position and shows it with its images and option backgrounds. An option tap records
 * the first answer for that question and moves on after a second. Submitting builds one text of
 * statements from every entry, posts it, and opens the result screen with the totals the service
 * returns.
 */
package com.selbevio.bvpbkjglobal.demoexam;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selbevio.bvpbkjglobal.HomeActivity_New;
import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.Question_List_Number_Adapter;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Most view fields and display helpers are static, so displayQuestion and the other static helpers
 * work on whichever activity instance last ran onCreate and stored itself in context.
 */
public class Demo_QuestionMainActivity extends Activity {
    private static final String TAG = Demo_QuestionMainActivity.class.getSimpleName();
    /**
     * Bound in onCreate and written by the static display methods; they stay null until onCreate
     * has run.
     */
    public static TextView tv_question_optiona, tv_question_optionb, tv_question_optionc,
            tv_question_optiond, tv_question_optione, tv_question_optionf, tv_ttl_question;
    public static LinearLayout ll_question_optiona, ll_question_optionb, ll_question_optionc, ll_optiond_img,
            ll_question_optiond, ll_question_optione, ll_question_optionf, ll_question_img, ll_optiona_img, ll_optionb_img, ll_optionc_img, ll_optione_img,
            ll_optionf_img;
    public static ImageView iv_question, iv_question_optiona, iv_question_optionb, iv_question_optionc, iv_question_optiond,
            iv_question_optione, iv_question_optionf;
    LinearLayout layout_listView, alert, LL_cancel, ll_previous, home_go, ll_next, main_linear;
    static RecyclerView rv_question_number_list;
    /**
     * listViewState is 1 while the question-number strip is visible and 0 while it is hidden,
     * because alert toggles it; detailIndex is only the loop counter of the submit task's
     * background thread.
     */
    int listViewState = 1, detailIndex = 0;
    static TextView tv;
    /**
     * Replaced by the "Language" intent extra in onCreate, so this default holds only until then;
     * if the extra is absent the field becomes null and is sent as the text "null".
     */
    String ExamType = "E";
    public static TextView txt_question, txt_questiontime;
    /**
     * Index into AppController.examQuestionList of the question on screen; it is static, so
     * clearAll and a successful submit reset it to 0 for the next run.
     */
    public static int curr_ques_position;
    /**
     * Set back to 0 on every navigation and when the countdown ends; newtimer counts it up towards
     * 100 to drive the progress bar.
     */
    static int pStatus;
    static ProgressBar mProgress;
    /**
     * Replaced in showListView once questions arrive; displayQuestion refreshes it only when it is
     * non-null.
     */
    private static Question_List_Number_Adapter adapter;
    private static Handler handler = new Handler();
    /**
     * Becomes "Y" on the first option tap and gates the submit, cancel and back actions; nothing
     * in this class sets it back to "N".
     */
    static String q_attempt_sts = "N";
    /**
     * Countdown for the whole exam; null means it has been stopped, which the dialogs, the time-up
     * handler and onRestart check before cancelling it.
     */
    public static CountDownTimer waitTimer;
    /**
     * Exam duration in seconds, parsed from the StudentExamDuration extra.
     */
    public static int ques_timing = 0;
    /**
     * Minutes, as text; getQuestionResult sets it for each question row and it is converted to
     * milliseconds for startTimer.
     */
    static String str_exam_time = "0";
    /**
     * Static reference to the current activity, used by the static helpers for drawables,
     * animations, Picasso and starting the result screen.
     */
    static Context context;
    static final int sdk = android.os.Build.VERSION.SDK_INT;
    public static String tup = "F";
    static int abc = 0;
    String Subject;
    String ExamID;
    public String StudentExamDuration;
    /**
     * Turns "Y" when the countdown finishes; from then on every option tap is refused with a
     * time-up message.
     */
    public String StudentExamDuration_timeup = "N";
    ImageView img_menu, img_notification, img_login_logout, exam_nodata, exam_nointernet;
    ScrollView scroll;
    Dialog dialog, myDialog;
    Button submit;
    /**
     * QuestionDetail collects one insert statement per question and questiondata holds the
     * deactivating update; both are rebuilt on every submit.
     */
    String QuestionDetail = "";
    String questiondata = "";
    int counter = 0;
    /**
     * Created lazily on the first beep and released in onDestroy.
     */
    ToneGenerator toneG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_SECURE stops screenshots and screen recording of the exam window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_question_main);
            context = Demo_QuestionMainActivity.this;

            Intent intent = getIntent();
            // ExamID is placed unquoted into the statements built at submit, so it is expected to
            // hold a plain number.
            ExamID = intent.getStringExtra("ExamID");
            StudentExamDuration = intent.getStringExtra("StudentExamDuration");
            ExamType = intent.getStringExtra("Language");

            // Runs before txt_questiontime is bound, but CountDownTimer delivers its ticks through
            // the main thread's message queue, so the first tick arrives after onCreate returns;
            // if the duration extra is missing or not a whole number, parseInt throws and the
            // outer catch skips all the setup below.
            showCompleteExamDuration();
            // Clears leftovers of a previous run from the static list and index before anything
            // reads them.
            clearAll();

            txt_question = findViewById(R.id.txt_question);
            txt_questiontime = findViewById(R.id.txt_questiontime);
            tv_question_optiona = findViewById(R.id.tv_question_optiona);
            tv_question_optionb = findViewById(R.id.tv_question_optionb);
            tv_question_optionc = findViewById(R.id.tv_question_optionc);
            tv_question_optiond = findViewById(R.id.tv_question_optiond);
            tv_question_optione = findViewById(R.id.tv_question_optione);
            tv_question_optionf = findViewById(R.id.tv_question_optionf);

            ll_question_optiona = findViewById(R.id.ll_question_optiona);
            ll_question_optionb = findViewById(R.id.ll_question_optionb);
            ll_question_optionc = findViewById(R.id.ll_question_optionc);
            ll_question_optiond = findViewById(R.id.ll_question_optiond);
            ll_question_optione = findViewById(R.id.ll_question_optione);
            ll_question_optionf = findViewById(R.id.ll_question_optionf);

            tv_ttl_question = findViewById(R.id.tv_ttl_question);

            ll_question_img = findViewById(R.id.ll_question_img);
            ll_optiona_img = findViewById(R.id.ll_optiona_img);
            ll_optionb_img = findViewById(R.id.ll_optionb_img);
            ll_optionc_img = findViewById(R.id.ll_optionc_img);
            ll_optiond_img = findViewById(R.id.ll_optiond_img);
            ll_optione_img = findViewById(R.id.ll_optione_img);
            ll_optionf_img = findViewById(R.id.ll_optionf_img);

            iv_question = findViewById(R.id.iv_question);
            iv_question_optiona = findViewById(R.id.iv_question_optiona);
            iv_question_optionb = findViewById(R.id.iv_question_optionb);
            iv_question_optionc = findViewById(R.id.iv_question_optionc);
            iv_question_optiond = findViewById(R.id.iv_question_optiond);
            iv_question_optione = findViewById(R.id.iv_question_optione);
            iv_question_optionf = findViewById(R.id.iv_question_optionf);

            rv_question_number_list = findViewById(R.id.rv_question_number_list);

            scroll = findViewById(R.id.scroll);
            main_linear = findViewById(R.id.main_linear);

            home_go = findViewById(R.id.home_go);
            exam_nodata = findViewById(R.id.exam_nodata);
            exam_nointernet = findViewById(R.id.exam_nointernet);

            home_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in_exam = new Intent(Demo_QuestionMainActivity.this, HomeActivity_New.class);
                    // The three flags start home in a fresh task and remove this exam screen from
                    // the back stack.
                    in_exam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in_exam.putExtra("msg", "");
                    startActivity(in_exam);
                }
            });

            // list view question number
            rv_question_number_list.setHasFixedSize(false);
            // Question numbers scroll horizontally in a single row.
            rv_question_number_list.setLayoutManager(new LinearLayoutManager(Demo_QuestionMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // adapter may be null here, or still hold the adapter of a previous run, until
            // showListView installs a new one for the loaded list.
            rv_question_number_list.setAdapter(adapter);

            layout_listView = findViewById(R.id.layout_listView);
            mProgress = findViewById(R.id.circularProgressbar);
            tv = findViewById(R.id.tv);

            LL_cancel = findViewById(R.id.LL_cancel);
            ll_previous = findViewById(R.id.ll_previous);

            ll_next = findViewById(R.id.ll_next);

            submit = findViewById(R.id.submit);

            alert = findViewById(R.id.alert);
            alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts at 1 because the strip is visible when the screen opens, so the first
                    // tap hides it.
                    if (listViewState == 0) {
                        layout_listView.setVisibility(View.VISIBLE);
                        listViewState = 1;
                    } else {
                        layout_listView.setVisibility(View.GONE);
                        listViewState = 0;
                    }
                }
            });

            LL_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ending the exam is only offered after at least one option has been tapped.
                    if(q_attempt_sts.equalsIgnoreCase("Y")){
                        showExitDialog();
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });

            // The previous button is hidden from the start, so its listener runs only if something
            // makes it visible again; at index 0 it only shows a toast.
            ll_previous.setVisibility(View.GONE);
            ll_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pStatus = 0;
                    if (curr_ques_position > 0) {
                        curr_ques_position--;
                        displayQuestion(curr_ques_position);
                    } else {
                        Toasty.info(Demo_QuestionMainActivity.this, "This is First Question !!", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    next();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(q_attempt_sts.equalsIgnoreCase("Y")){
                        showSubmitDialog();
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });

            // displayLoader must run before LoadAllQuestions because the task's onPreExecute shows
            // the dialog field that displayLoader creates.
            if (isNetworkConnected() == true) {
                displayLoader();
                LoadAllQuestions();
                // Runs before the task's onPostExecute, which happens later on the main thread, so
                // getQuestionResult still fills an empty list.
                AppController.examQuestionList.clear();
            } else {
                // Offline, the question area is hidden and only the no-internet image and the home
                // button remain.
                scroll.setVisibility(View.GONE);
                main_linear.setVisibility(View.GONE);
                exam_nodata.setVisibility(View.GONE);
                home_go.setVisibility(View.VISIBLE);
                exam_nointernet.setVisibility(View.VISIBLE);
            }

            ll_question_optiona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the time and repeat checks, so even a refused tap enables
                    // submitting.
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        // QuestionAttemtSts is written by displayQuestion from
                        // QuestionAttemptedAnswer, so only the first tap on a shown question
                        // records an answer; later taps only toast.
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            // The move to the next question is posted a second ahead, so the lines
                            // below still see the same curr_ques_position.
                            nextAfterAnswer();

                            backdrawable(ll_question_optiona, "Grey");
                            // HashMap.put returns the previous value, which the line above already
                            // set to "A", so this tests whether the correct answer, used as a
                            // regular expression, matches "A": an answer of "A" stores G and "B"
                            // stores R.
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "A")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsA", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            // Same flow as option A, recording and comparing the letter B.
            ll_question_optionb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            nextAfterAnswer();

                            backdrawable(ll_question_optionb, "Grey");
                            // put returns the "B" stored just above, so the answer is matched
                            // against "B".
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "B")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsB", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            // Same flow as option A, for the letter C.
            ll_question_optionc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            nextAfterAnswer();

                            backdrawable(ll_question_optionc, "Grey");
                            // put returns the "C" stored just above, so the answer is matched
                            // against "C".
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "C")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsC", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            // Same flow as option A, for the letter D.
            ll_question_optiond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            nextAfterAnswer();

                            backdrawable(ll_question_optiond, "Grey");
                            // put returns the "D" stored just above, so the answer is matched
                            // against "D".
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "D")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsD", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            // Same flow as option A, for the letter E.
            ll_question_optione.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            nextAfterAnswer();

                            backdrawable(ll_question_optione, "Grey");
                            // put returns the "E" stored just above, so the answer is matched
                            // against "E".
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "E")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsE", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
            // Same flow as option A, for the letter F.
            ll_question_optionf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    q_attempt_sts="Y";
                    if(StudentExamDuration_timeup.equalsIgnoreCase("N")){
                        if(AppController.examQuestionList.get(curr_ques_position).get("QuestionAttemtSts").equalsIgnoreCase("N")){
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F");
                            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");

                            String str = AppController.examQuestionList.get(curr_ques_position).get("QuestionAnswer");
                            Log.d("right", str);

                            nextAfterAnswer();

                            backdrawable(ll_question_optionf, "Grey");
                            // put returns the "F" stored just above, so the answer is matched
                            // against "F".
                            if (!(str.matches(AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemptedAnswer", "F")))) {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "R");
                            } else {
                                AppController.examQuestionList.get(curr_ques_position).put("BackgroundStsF", "G");
                            }
                        }else {
                            Toasty.info(Demo_QuestionMainActivity.this, "already attempt question !!", Toast.LENGTH_SHORT, true).show();
                        }
                    }else {
                        Toasty.info(Demo_QuestionMainActivity.this, "Time Up !! Please Click on Submit Button", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });


        } catch (Exception e) {
            // Any exception in setup is only printed, leaving the screen partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Moves on to the next question a second after an answer, only if the user has not gone to
     * another question meanwhile.
     */
    private void nextAfterAnswer() {
        // Captures the answered index so the delayed step can tell whether the user has moved
        // since the tap.
        final int answered = curr_ques_position;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, answering question 3 and tapping previous within the second leaves
                // curr_ques_position at 2, so next is skipped.
                if (curr_ques_position == answered) {
                    next();
                }
            }
        }, 1000);
    }

    /**
     * Loads a fresh animation through the static context and restarts it on the given view;
     * clearAnimation stops any animation still running there first.
     */
    public static void runLeftToRightAnimation(TextView tv) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        a.reset();
        tv.clearAnimation();
        tv.startAnimation(a);
    }

    /**
     * Mirror of runLeftToRightAnimation using the right-to-left animation resource.
     */
    public static void runRightToLeftAnimation(TextView tv) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
        a.reset();
        tv.clearAnimation();
        tv.startAnimation(a);
    }


    @Override
    public void onBackPressed() {
        try {
            // Back only offers the finish dialog once an option has been tapped; otherwise it only
            // shows a toast and the screen stays.
            if(q_attempt_sts.equalsIgnoreCase("Y")){
                showExitDialog();
            }else {
                Toasty.info(Demo_QuestionMainActivity.this, "Atleast one question attempt before submit exam.", Toast.LENGTH_SHORT, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web service methods and result screen of the demo exam; the real exam overrides them.
     */
    protected String loadMethod() {
        return SPUtils.methodToLoadSampleQuestionByExam;
    }

    /**
     * Service method name for sending the answers; the submit task calls it through this hook.
     */
    protected String submitMethod() {
        return SPUtils.methodToSubmitSampleQuestion;
    }

    /**
     * Screen opened with the totals after a successful submit.
     */
    protected Class<? extends Activity> resultActivity() {
        return Demo_ResultAfterExamActivity.class;
    }

    /**
     * Must run before questions load, since the static list and index outlive this activity.
     */
    private void clearAll() {
        curr_ques_position = 0;
        AppController.examQuestionList.clear();
    }

    private void LoadAllQuestions() {
        // Runs on the thread pool executor so the web call does not wait behind other AsyncTasks.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // dialog is the field set by displayLoader, which must have run first or this
                // throws.
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList();
                    // The student id comes from the stored user info, and "" is sent when it is
                    // absent.
                    nameValuePairs.add(new BasicNameValuePair("Student", AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePairs.add(new BasicNameValuePair("Exam", ExamID));
                    nameValuePairs.add(new BasicNameValuePair("WebsiteUrl", ""));
                    nameValuePairs.add(new BasicNameValuePair("ExamType", "" + ExamType));
                    result = AppUtils.callWebServiceWithMultiParam(Demo_QuestionMainActivity.this, nameValuePairs, loadMethod(), TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the result stays "", so onPostExecute's JSON parsing throws and
                    // the no-data view is shown.
                    AppUtils.showExceptionDialog(Demo_QuestionMainActivity.this);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    dialog.dismiss();
                    JSONObject mainObject = new JSONObject(s);
                    // Questions are shown only when Status is "True" and Data is non-empty; both
                    // other outcomes show the no-data view and the service's Message.
                    if (mainObject.getString("Status").equalsIgnoreCase("True")) {
                        JSONArray dataArray = mainObject.getJSONArray("Data");
                        if (dataArray.length() != 0) {
                            getQuestionResult(dataArray);
                        } else {
                            scroll.setVisibility(View.GONE);
                            main_linear.setVisibility(View.GONE);
                            exam_nodata.setVisibility(View.VISIBLE);
                            home_go.setVisibility(View.VISIBLE);
                            exam_nointernet.setVisibility(View.GONE);
                            AppUtils.alertDialogWithFinishHomeExam(Demo_QuestionMainActivity.this, mainObject.getString("Message"));
                        }
                    } else {
                        scroll.setVisibility(View.GONE);
                        main_linear.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        home_go.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);
                        AppUtils.alertDialogWithFinishHomeExam(Demo_QuestionMainActivity.this, mainObject.getString("Message"));
                    }
                } catch (Exception e) {
                    // Unparseable or partial responses land here and show the no-data view without
                    // a message.
                    e.printStackTrace();
                    scroll.setVisibility(View.GONE);
                    main_linear.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                    home_go.setVisibility(View.VISIBLE);
                    exam_nointernet.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getQuestionResult(JSONArray questionArray) {
        try {
            // Cleared again so a repeated load does not append to older entries.
            AppController.examQuestionList.clear();
            // 1-based serial number for each question, stored as text under "Sno".
            int j = 1;
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject object = questionArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();

                map.put("Sno", "" + j);
                map.put("RefNo", object.getString("RefNo"));
                map.put("QuestionID", object.getString("QuestionID"));
                map.put("Exam", object.getString("Exam"));
                map.put("Subject", object.getString("Subject"));
                // Keeps the Subject of the last row only.
                Subject = object.getString("Subject");
                map.put("Question", object.getString("Question"));
                map.put("OptionA", object.getString("OptionA"));
                map.put("OptionB", object.getString("OptionB"));
                map.put("OptionC", object.getString("OptionC"));
                map.put("OptionD", object.getString("OptionD"));
                map.put("OptionE", object.getString("OptionE"));
                map.put("OptionF", object.getString("OptionF"));

                map.put("QuestionAnswer", object.getString("QuestionAnswer"));
                map.put("QuestionDisplayTime", object.getString("QuestionDisplayTime"));
                map.put("QuestionMarks", object.getString("QuestionMarks"));
                map.put("StudentID", object.getString("StudentID"));
                // Every question starts unseen; displayQuestion sets "Y", and the value is sent as
                // IsSeen at submit.
                map.put("SkipStatus", "N");
                // Empty until an option is tapped; displayQuestion derives QuestionAttemtSts from
                // it.
                map.put("QuestionAttemptedAnswer", "");
                // "H" means no answer colour; the option handlers later store "G" or "R" for the
                // tapped letter.
                map.put("BackgroundStsA", "H");
                map.put("BackgroundStsB", "H");
                map.put("BackgroundStsC", "H");
                map.put("BackgroundStsD", "H");
                map.put("BackgroundStsE", "H");
                map.put("BackgroundStsF", "H");
                map.put("UserQuestionTimerSts", "N");
                map.put("isImage", object.getString("isImage"));
                // Images are stored as full addresses, or "" when the row has no image name.
                map.put("QImage", questionImage(object.getString("QImage")));
                map.put("AImage", questionImage(object.getString("AImage")));
                map.put("BImage", questionImage(object.getString("BImage")));
                map.put("CImage", questionImage(object.getString("CImage")));
                map.put("DImage", questionImage(object.getString("DImage")));
                map.put("EImage", questionImage(object.getString("EImage")));
                map.put("FImage", questionImage(object.getString("FImage")));
                map.put("Timeupstatus", "N");
                map.put("NagetiveMarks", object.getString("NagetiveMarks"));

                // Update Exam Duration Time
                str_exam_time = "120";

                j++;
                AppController.examQuestionList.add(map);
            }
            // curr_ques_position is 0 here, so the first question is shown.
            if (AppController.examQuestionList.size() > 0) {
                displayQuestion(curr_ques_position);
                tv_ttl_question.setText("1" + "/" + AppController.examQuestionList.size());
            }

            // The number strip is built only after the list is full.
            showListView();

            if (!str_exam_time.equalsIgnoreCase("")) {
                // "120" minutes becomes 7,200,000 ms; a non-numeric value makes parseLong throw
                // and the catch below only prints it.
                startTimer(TimeUnit.MINUTES.toMillis(Long.parseLong(str_exam_time)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address of a question or option image, or "" when it has none, so that no image is shown.
     */
    private static String questionImage(String name) {
        // Spaces are the only characters encoded, so "my pic.png" becomes quurl followed by
        // "my%20pic.png".
        return name.equals("") ? "" : SPUtils.quurl + name.replaceAll(" ", "%20");
    }

    private void showListView() {
        try {
            if (AppController.examQuestionList.size() > 0) {
                adapter = new Question_List_Number_Adapter(Demo_QuestionMainActivity.this, AppController.examQuestionList);
                // A new adapter over the same shared list replaces any earlier one.
                rv_question_number_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showExceptionDialog(Demo_QuestionMainActivity.this);
        }
    }

    /**
     * Shows the question at the given index; position must lie inside the list or get throws. The
     * counter, images, seen flag and index are updated before the texts, so
     * OptionBackgroungVisible and the adapter read the new position.
     */
    public static void displayQuestion(int position) {
        // The addition runs before the string concatenation, so position 4 in a list of 10 shows
        // "5/10".
        tv_ttl_question.setText(position + 1 + "/" + AppController.examQuestionList.size());
        showhideall(position);
        ImageDisplayOrNot(position);
        // Marks the question as seen; submit sends this as IsSeen.
        AppController.examQuestionList.get(position).put("SkipStatus", "Y");
        // Must be set before OptionBackgroungVisible and the attempt-status update below, which
        // both read curr_ques_position.
        curr_ques_position = position;

        OptionBackgroungVisible();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (!AppController.examQuestionList.get(position).get("Question").equalsIgnoreCase("")) {
            txt_question.setText(AppController.examQuestionList.get(position).get("Question"));
            txt_question.setVisibility(View.VISIBLE);
        } else {
            txt_question.setVisibility(View.GONE);
        }
        // Entries start with no QuestionAttemtSts key, so this line must run before an option tap
        // reads it; a recorded answer makes it "Y", which blocks a second answer.
        if (!AppController.examQuestionList.get(position).get("QuestionAttemptedAnswer").equalsIgnoreCase("")) {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "Y");
        } else {
            AppController.examQuestionList.get(curr_ques_position).put("QuestionAttemtSts", "N");
        }
        // Each option row ends up visible exactly when its text is non-empty, whatever showhideall
        // set above.
        if (!AppController.examQuestionList.get(position).get("OptionA").equalsIgnoreCase("")) {
            tv_question_optiona.setText(AppController.examQuestionList.get(position).get("OptionA"));
            ll_question_optiona.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionB").equalsIgnoreCase("")) {
            tv_question_optionb.setText(AppController.examQuestionList.get(position).get("OptionB"));
            ll_question_optionb.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionb.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionC").equalsIgnoreCase("")) {
            tv_question_optionc.setText(AppController.examQuestionList.get(position).get("OptionC"));
            ll_question_optionc.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionc.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionD").equalsIgnoreCase("")) {
            tv_question_optiond.setText(AppController.examQuestionList.get(position).get("OptionD"));
            ll_question_optiond.setVisibility(View.VISIBLE);
        } else {
            ll_question_optiond.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionE").equalsIgnoreCase("")) {
            tv_question_optione.setText(AppController.examQuestionList.get(position).get("OptionE"));
            ll_question_optione.setVisibility(View.VISIBLE);
        } else {
            ll_question_optione.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("OptionF").equalsIgnoreCase("")) {
            tv_question_optionf.setText(AppController.examQuestionList.get(position).get("OptionF"));
            ll_question_optionf.setVisibility(View.VISIBLE);
        } else {
            ll_question_optionf.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down the whole exam from the StudentExamDuration extra, in seconds, showing minutes
     * and seconds each second and beeping through the last minute.
     */
    public void showCompleteExamDuration() {
        ques_timing = Integer.parseInt(StudentExamDuration);
        // A duration of "600" seconds becomes 600,000 ms.
        long millisInFuture = TimeUnit.SECONDS.toMillis(ques_timing);
        waitTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // With 125,000 ms left, seconds is 5 and minutes is 2, shown as "02 : 05"; minutes
                // is not wrapped at 60, so 90 minutes shows as 90.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) (millisUntilFinished / (1000 * 60));

                txt_questiontime.setText("Remaining Time > " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds));

                // beep through the last minute
                if (minutes == 0) {
                    if (seconds == 59) {
                        Toast.makeText(Demo_QuestionMainActivity.this, "Last minute remaining", Toast.LENGTH_SHORT).show();
                        txt_questiontime.setTextColor(Color.RED);
                        playNotificationSound();
                    }
                    playNotificationSound();
                }
            }

            public void onFinish() {
                txt_questiontime.setText("Time Up");
                txt_questiontime.setTextColor(Color.RED);

                // Blocks further answers; submitting remains possible through the buttons.
                StudentExamDuration_timeup = "Y";
                Toasty.info(context, "Time Up", Toast.LENGTH_SHORT, true).show();
                // A second later the countdown reference is cleared so the dialogs and onRestart
                // treat it as stopped.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        pStatus = 0;
                    }
                }, 1000);
            }
        };
        waitTimer.start();

        Log.e("ques_timing", String.valueOf(ques_timing));
    }

    public void playNotificationSound() {
        try {
            // The generator is made once, at full volume on the music stream, and each call plays
            // a 150 ms pip.
            if (toneG == null) {
                toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            }
            toneG.startTone(ToneGenerator.TONE_CDMA_PIP, 150);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Dialog Box for exit Exam
    private void showExitDialog() {
        try {
            final Dialog dialog = AppUtils.createDialog(Demo_QuestionMainActivity.this, false);
            dialog.setCancelable(false);

            TextView txt_DialogTitle = dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(Html.fromHtml("Are you sure!!! Do you want to Finish Demo Exam?"));
            TextView txt_submit = dialog.findViewById(R.id.txt_submit);
            txt_submit.setText("Yes");
            txt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The countdown is stopped first so its time-up handling cannot run while
                        // the submit is in progress.
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        QuestionSubmit();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            txt_cancel.setText(getResources().getString(R.string.txt_signout_no));
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dialog Box for Exam Submit
    private void showSubmitDialog() {
        try {
            myDialog = new Dialog(this);
            myDialog.setContentView(R.layout.custompopup);
            Button Yes = myDialog.findViewById(R.id.Yes);
            Button No = myDialog.findViewById(R.id.No);
            TextView txt_1 = myDialog.findViewById(R.id.txt_1);
            txt_1.setText(Html.fromHtml("Are you sure!!! Do you want to Submit Demo Exam?"));

            // Clearing the transformation shows the button text as written rather than in
            // capitals.
            Yes.setTransformationMethod(null);
            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }

                    QuestionSubmit();
                    myDialog.dismiss();
                }
            });
            No.setTransformationMethod(null);
            No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            // Transparent window background so only the popup layout's own shape is drawn.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer(long timeinmiliseconds) {

        // A zero duration starts no timer and only shows "00:00" in tv.
        if (timeinmiliseconds != 0) {

            new CountDownTimer(timeinmiliseconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            tv.setText("00:" + "00");

        }

    }

    /**
     * Steps pStatus from its current value up to 100 on a new thread, posting each value to the
     * circular progress bar and starting a new countdown each step, then sleeping for
     * timeinmiliseconds between steps.
     */
    public void newtimer(final long timeinmiliseconds) {

        new Thread(new Runnable() {
            public void run() {
                while (pStatus < 100) {
                    pStatus += 1;

                    handler.post(new Runnable() {
                        public void run() {
                            mProgress.setProgress(pStatus);
                            CountDownTimer timer = new CountDownTimer(timeinmiliseconds, 1000) {

                                @Override
                                public void onTick(long millisecond) {
                                    int second = (int) (millisecond / 1000) % 60;
                                    int Minuts = (int) ((millisecond / (1000 * 60)) % 60);
                                    //MM:SS
                                    tv.setText(String.format("%d M:%d S", Minuts, second));
                                    Log.e("timer_start", ((String.format("%d M:%d S", Minuts, second))));
                                }

                                @Override
                                public void onFinish() {
                                    str_exam_time = "00";
                                    tv.setText("00:00");
                                    Log.e("timer_start", "timer stop");

                                    // The countdown's end shows a dialog whose OK button submits
                                    // the exam.
                                    alertDialogquestion(Demo_QuestionMainActivity.this, "Time's Up !!");
                                }
                            };
                            timer.start();
                            if (tv.getText().toString().equalsIgnoreCase("0 M:1 S")) {
                                timer.cancel();
                            }
                        }
                    });
                    try {
                        Thread.sleep(timeinmiliseconds);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * One-button dialog showing msg; its button submits the answers and closes the dialog.
     */
    public void alertDialogquestion(final Context mContext, String msg) {
        try {
            final Dialog dialog = AppUtils.createDialog(mContext, true);

            TextView txt_DialogTitle = dialog.findViewById(R.id.txt_DialogTitle);
            txt_DialogTitle.setText(msg);

            TextView txt_Dialogok = dialog.findViewById(R.id.txt_submit);
            txt_Dialogok.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {

                                 QuestionSubmit();
                                 dialog.dismiss();

                             }
                         }

            );
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void QuestionSubmit() {
        // Creates the loading dialog that the submit task's onPreExecute shows.
        displayLoader();
        requestAllQuestionsSubmit();
    }

    /**
     * Builds statement text from every question, posts it with the student and exam ids, and on
     * success clears the exam state and opens the result screen.
     */
    private void requestAllQuestionsSubmit() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                try {
                    String Val1;

                    // Rebuilt from nothing so a repeated submit does not send earlier statements
                    // twice.
                    QuestionDetail = "";
                    for (detailIndex = 0; detailIndex <= AppController.examQuestionList.size() - 1; detailIndex++) {

                        Val1 = AppController.examQuestionList.get(detailIndex).get("QuestionAnswer").trim().replace("'", "''");


                        // Each text value has its single quotes doubled and is quoted, with N'' on
                        // question and option texts; for example "Tom's" becomes N'Tom''s'. The
                        // display time is sent as 0, IsSeen comes from SkipStatus and ExamDetail
                        // from RefNo.
                        QuestionDetail = QuestionDetail +
                                "insert into M_EmployeeAttempedsampleQuestions(EmpID" +
                                ",Subject,Exam,Question,OptionA,OptionB,OptionC,OptionD,OptionE,OptionF,QuestionAnswer,QuestionAttemptedAnswer,QuestionDisplayTime,QuestionMarks,IsSeen,QImage,AImage,BImage,CImage,DImage,EImage,FImage,isImage,ExamDetail,NagetiveMarks)\n" +
                                "select " + AppController.getSpUserInfo().getString("ID", "") + "," + AppController.getSpUserInfo().getString("Subject", "") + "," + ExamID + ",N'" +
                                AppController.examQuestionList.get(detailIndex).get("Question").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionA").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionB").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionC").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionD").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionE").trim().replace("'", "''") + "',N'" +
                                AppController.examQuestionList.get(detailIndex).get("OptionF").replace("'", "''").trim() + "','" +
                                AppController.examQuestionList.get(detailIndex).get("QuestionAnswer").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("QuestionAttemptedAnswer").trim().replace("'", "''") + "'," +
                                "0" + "," +
                                AppController.examQuestionList.get(detailIndex).get("QuestionMarks").trim().replace("'", "''") + ",'" +
                                AppController.examQuestionList.get(detailIndex).get("SkipStatus").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("QImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("AImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("BImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("CImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("DImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("EImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("FImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("isImage").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("RefNo").trim().replace("'", "''") + "','" +
                                AppController.examQuestionList.get(detailIndex).get("NagetiveMarks").trim().replace("'", "''") + "'" +
                                ";";

                        Log.e("QuestionDetail", QuestionDetail);
                    }

                    // This update runs before the inserts in the text sent, setting ActiveStatus
                    // to 'N' on the student's earlier rows for this subject and exam.
                    questiondata = "UPDATE M_EmployeeAttempedsampleQuestions set ActiveStatus='N' where Subject=" + AppController.getSpUserInfo().getString("Subject", "") + " and Exam=" + ExamID + " and EmpID=" + AppController.getSpUserInfo().getString("ID", "") + ";";
                    Log.e("questiondata", questiondata);

                    List<NameValuePair> nameValuePairs = new ArrayList();
                    // Reads the first question, so this needs a non-empty list; an empty one
                    // throws here and the catch shows the exception dialog.
                    nameValuePairs.add(new BasicNameValuePair("ExamDetail", "" + AppController.examQuestionList.get(0).get("RefNo").trim().replace("'", "''")));
                    nameValuePairs.add(new BasicNameValuePair("Student", "" + AppController.getSpUserInfo().getString("ID", "")));
                    nameValuePairs.add(new BasicNameValuePair("Exam", "" + ExamID));
                    // The update and the inserts travel as one parameter, joined by a space.
                    nameValuePairs.add(new BasicNameValuePair("QuestionDetail", questiondata + " " + QuestionDetail));
                    result = AppUtils.callWebServiceWithMultiParam(Demo_QuestionMainActivity.this, nameValuePairs, submitMethod(), TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showExceptionDialog(Demo_QuestionMainActivity.this);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    dialog.dismiss();

                    JSONObject jsonObject = new JSONObject(s);
                    // A "True" status with a non-empty Main opens the results; an empty Main shows
                    // Message, and any other status shows the no-data view.
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        JSONArray Main = jsonObject.getJSONArray("Main");
                        JSONArray ExamDetail = jsonObject.getJSONArray("ExamDetail");
                        if (Main.length() != 0) {
                            JSONObject jsonObject1 = Main.getJSONObject(0);
                            // This local ExamID, read from the response, is the one passed on and
                            // hides the field of the same name.
                            String ExamID = jsonObject1.getString("ExamID");
                            String ExamTypeID = jsonObject1.getString("ExamTypeID");

                            // Assumes ExamDetail has a first row whenever Main does; otherwise
                            // getJSONObject throws and the catch shows the no-data view.
                            JSONObject jsonObject2 = ExamDetail.getJSONObject(0);
                            String Total = jsonObject2.getString("Total");
                            String Seen = jsonObject2.getString("Seen");
                            String UnSeen = jsonObject2.getString("UnSeen");
                            String RightAnswered = jsonObject2.getString("RightAnswered");
                            String Wrong = jsonObject2.getString("Wrong");
                            String TotalNumber = jsonObject2.getString("TotalNumber");
                            String Persantage = jsonObject2.getString("Persantage");

                            // State is reset before leaving, since the static list and index
                            // outlive this activity.
                            curr_ques_position = 0;
                            AppController.examQuestionList.clear();
                            Intent intent = new Intent(context, resultActivity());
                            intent.putExtra("ExamTypeID", ExamTypeID);
                            intent.putExtra("ExamID", ExamID);
                            intent.putExtra("Total", Total);
                            intent.putExtra("Seen", Seen);
                            intent.putExtra("UnSeen", UnSeen);
                            intent.putExtra("RightAnswered", RightAnswered);
                            intent.putExtra("Wrong", Wrong);
                            intent.putExtra("TotalNumber", TotalNumber);
                            intent.putExtra("Persantage", Persantage);
                            // Started through the static context, which is this activity after
                            // onCreate.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            AppUtils.alertDialog(Demo_QuestionMainActivity.this, jsonObject.getString("Message"));
                        }
                    } else {
                        scroll.setVisibility(View.GONE);
                        main_linear.setVisibility(View.GONE);
                        exam_nodata.setVisibility(View.VISIBLE);
                        home_go.setVisibility(View.VISIBLE);
                        exam_nointernet.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scroll.setVisibility(View.GONE);
                    main_linear.setVisibility(View.GONE);
                    exam_nodata.setVisibility(View.VISIBLE);
                    home_go.setVisibility(View.VISIBLE);
                    exam_nointernet.setVisibility(View.GONE);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Paints each option of the current question from its BackgroundSts value: "H" gets the plain
     * background, while both "G" and "R" get grey, so right and wrong answers look the same during
     * the exam.
     */
    public static void OptionBackgroungVisible() {
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optiona, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("G")){
            backdrawable(ll_question_optiona, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsA").equalsIgnoreCase("R")){
            backdrawable(ll_question_optiona, "Grey");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionb, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("G")){
            backdrawable(ll_question_optionb, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsB").equalsIgnoreCase("R")){
            backdrawable(ll_question_optionb, "Grey");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionc, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("G")){
            backdrawable(ll_question_optionc, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsC").equalsIgnoreCase("R")){
            backdrawable(ll_question_optionc, "Grey");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optiond, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("G")){
            backdrawable(ll_question_optiond, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsD").equalsIgnoreCase("R")){
            backdrawable(ll_question_optiond, "Grey");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optione, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("G")){
            backdrawable(ll_question_optione, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsE").equalsIgnoreCase("R")){
            backdrawable(ll_question_optione, "Grey");
        }
        if (AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("H")) {
            backdrawable(ll_question_optionf, "H");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("G")){
            backdrawable(ll_question_optionf, "Grey");
        }
        if(AppController.examQuestionList.get(curr_ques_position).get("BackgroundStsF").equalsIgnoreCase("R")){
            backdrawable(ll_question_optionf, "Grey");
        }
    }

    /**
     * "Grey", "G" and "R" pick the grey, green and red drawables, and any other text picks the
     * plain one; below API 16 the older setBackgroundDrawable is used because setBackground
     * arrived in that level.
     */
    public static void backdrawable(LinearLayout l1, String status) {
        if (status.equalsIgnoreCase("Grey")) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                l1.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_gray));
            } else {
                l1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_gray));
            }
        } else if (status.equalsIgnoreCase("G")) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                l1.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
            } else {
                l1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_green));
            }
        } else if (status.equalsIgnoreCase("R")) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                l1.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
            } else {
                l1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home_red));
            }
        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                l1.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            } else {
                l1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_round_home));
            }
        }
    }

    /**
     * Options A, C and E slide in from the left and B, D and F from the right.
     */
    public static void animTextview() {
        runLeftToRightAnimation(tv_question_optiona);
        runLeftToRightAnimation(tv_question_optionc);
        runLeftToRightAnimation(tv_question_optione);

        runRightToLeftAnimation(tv_question_optionb);
        runRightToLeftAnimation(tv_question_optiond);
        runRightToLeftAnimation(tv_question_optionf);
    }

    /**
     * Shows the image containers of the question and all six options together.
     */
    public static void isImageVisible() {
        ll_question_img.setVisibility(View.VISIBLE);
        ll_optiona_img.setVisibility(View.VISIBLE);
        ll_optionb_img.setVisibility(View.VISIBLE);
        ll_optionc_img.setVisibility(View.VISIBLE);
        ll_optiond_img.setVisibility(View.VISIBLE);
        ll_optione_img.setVisibility(View.VISIBLE);
        ll_optionf_img.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the image containers of the question and all six options together.
     */
    public static void isImageGone() {
        ll_question_img.setVisibility(View.GONE);
        ll_optiona_img.setVisibility(View.GONE);
        ll_optionb_img.setVisibility(View.GONE);
        ll_optionc_img.setVisibility(View.GONE);
        ll_optiond_img.setVisibility(View.GONE);
        ll_optione_img.setVisibility(View.GONE);
        ll_optionf_img.setVisibility(View.GONE);
    }

    /**
     * The containers follow isImage being "Y", while each image view is shown only when its own
     * address is non-empty; Picasso loads the pictures asynchronously into the views.
     */
    public static void ImageDisplayOrNot(int position) {
        if (AppController.examQuestionList.get(position).get("isImage").equalsIgnoreCase("Y")) {
            isImageVisible();
        } else {
            isImageGone();
        }
        if (!AppController.examQuestionList.get(position).get("QImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("QImage")).into(iv_question);
            iv_question.setVisibility(View.VISIBLE);
        } else {
            iv_question.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("AImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("AImage")).into(iv_question_optiona);
            iv_question_optiona.setVisibility(View.VISIBLE);
        } else {
            iv_question_optiona.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("BImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("BImage")).into(iv_question_optionb);
            iv_question_optionb.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionb.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("CImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("CImage")).into(iv_question_optionc);
            iv_question_optionc.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionc.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("DImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("DImage")).into(iv_question_optiond);
            iv_question_optiond.setVisibility(View.VISIBLE);
        } else {
            iv_question_optiond.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("EImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("EImage")).into(iv_question_optione);
            iv_question_optione.setVisibility(View.VISIBLE);
        } else {
            iv_question_optione.setVisibility(View.GONE);
        }
        if (!AppController.examQuestionList.get(position).get("FImage").equalsIgnoreCase("")) {
            Picasso.with(context).load(AppController.examQuestionList.get(position).get("FImage")).into(iv_question_optionf);
            iv_question_optionf.setVisibility(View.VISIBLE);
        } else {
            iv_question_optionf.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever hides option rows, never shows them; displayQuestion sets the final visibility of
     * every row afterwards.
     */
    public static void showhideall(int position) {
        if (AppController.examQuestionList.get(position).get("OptionA").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("AImage").equalsIgnoreCase("")))
            ll_question_optiona.setVisibility(View.GONE);

        if (AppController.examQuestionList.get(position).get("OptionB").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("BImage").equalsIgnoreCase("")))
            ll_question_optionb.setVisibility(View.GONE);

        if (AppController.examQuestionList.get(position).get("OptionC").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("CImage").equalsIgnoreCase("")))
            ll_question_optionc.setVisibility(View.GONE);

        if (AppController.examQuestionList.get(position).get("OptionD").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("DImage").equalsIgnoreCase("")))
            ll_question_optiond.setVisibility(View.GONE);

        if (AppController.examQuestionList.get(position).get("OptionF").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("FImage").equalsIgnoreCase("")))
            ll_question_optione.setVisibility(View.GONE);

        if (AppController.examQuestionList.get(position).get("OptionF").equalsIgnoreCase("") && (AppController.examQuestionList.get(position).get("FImage").equalsIgnoreCase("")))
            ll_question_optionf.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity pauses, the task is asked back to the front so the exam stays on
        // screen.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; back is routed to onBackPressed so the attempt check
        // applies.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call replaces the dialog field with a new, non-cancelable loading dialog and shows it;
     * if loading.gif cannot be read, the dialog opens without the animation.
     */
    private void displayLoader() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView gifImageView = dialog.findViewById(R.id.gifImageView);
        GifDrawable gifFromAssets = null;
        try {
            gifFromAssets = new GifDrawable(getAssets(), "loading.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifFromAssets != null) {
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Log.d("splashscreen", "Gif animation completed");
                }
            });
            gifImageView.setImageDrawable(gifFromAssets);
        }
        dialog.show();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts, whether or not it can reach the service yet.
        return cm.getActiveNetworkInfo() != null;
    }

    public void next() {
        pStatus = 0;
        // With 10 questions, index 8 moves to 9, and index 9 only shows the last-question toast.
        if ((AppController.examQuestionList.size() - 1) > curr_ques_position) {
            curr_ques_position++;
            displayQuestion(curr_ques_position);
        } else {
            Toasty.info(Demo_QuestionMainActivity.this, "This is Last Question !!", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The tone generator exists only if a beep was played.
        if (toneG != null) {
            toneG.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // A running countdown here means the exam was left unsubmitted, so returning to the screen
        // stops it and submits at once; this relies on the dialog field that displayLoader created
        // earlier.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
            requestAllQuestionsSubmit();
        }
        pStatus = 0;
        super.onRestart();
    }

}
