/*
 * Handles the password step of a student login. The mobile number and class arrive in the
 * launching intent, and the device ANDROID_ID and Firebase token are read at creation. Tapping
 * lin1 checks the password field and the network, shows the loader and posts all five values to
 * AppLogin from a background AsyncTask. onPostExecute dismisses the loader and picks a path from
 * the JSON: several Data entries open the student picker, one entry with IsExam Y goes to logIn,
 * and any other outcome shows the server's message. logIn stores the student in shared
 * preferences, sets the login flag and shows a success box leading home.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.firebase.MyFirebaseMessagingService;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class PasswordActivity extends Activity {
    EditText password;
    Button register;
    /**
     * Password, Mobileno and Classno are read by the background request; Password is set only when
     * a login is attempted.
     */
    String deviceid, Firebase = "", Noticount = "0", Password, Mobileno, Classno;
    LinearLayout lin1;
    RelativeLayout login_parentLayout;
    ImageView internet_conn;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        try {
            Mobileno = getIntent().getStringExtra("Mobileno");
            Classno = getIntent().getStringExtra("Classno");
            password = findViewById(R.id.password);
            register = findViewById(R.id.register);
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This screen is not finished, so going back from registration returns here.
                    Intent intent = new Intent(PasswordActivity.this, RegistrationActivity.class);
                    startActivity(intent);
                }
            });
            // ANDROID_ID is sent to the login service as DeviceID.
            deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Firebase = MyFirebaseMessagingService.getFirebaseToken(this);
            lin1 = findViewById(R.id.lin1);
            internet_conn = findViewById(R.id.internet_conn);
            login_parentLayout = findViewById(R.id.login_parentLayout);
            AppUtils.showFormOnTap(internet_conn, login_parentLayout);

            lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty pattern matches only an empty field, so any typed text, even
                    // spaces, moves on to the login attempt.
                    if (password.getText().toString().matches("")) {
                        Toasty.info(PasswordActivity.this, "मान्य पासवर्ड दर्ज करें", Toast.LENGTH_SHORT, true).show();

                    } else {
                        // When offline, the form is hidden and the no-internet image shown; no
                        // request is sent.
                        if (isNetworkConnected()) {
                            // The text is copied to a field before the task starts because
                            // doInBackground reads the field, not the view.
                            Password = password.getText().toString();
                            displayLoader();
                            executeStudentLoginRequest();
                        } else {
                            internet_conn.setVisibility(View.VISIBLE);
                            login_parentLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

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
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Runs the AppLogin call off the main thread and handles the reply on it. Using
     * THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in the
     * default serial queue.
     */
    private void executeStudentLoginRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                // If the call throws, this empty response reaches onPostExecute, fails JSON
                // parsing there and ends in the warning toast.
                String response = "";
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // Each value is prefixed with an empty string, so a null field is sent as the
                    // text null.
                    nameValuePairs.add(new BasicNameValuePair("Mobile", "" + Mobileno));
                    nameValuePairs.add(new BasicNameValuePair("Password", "" + Password));
                    nameValuePairs.add(new BasicNameValuePair("Class", "" + Classno));
                    nameValuePairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    nameValuePairs.add(new BasicNameValuePair("Firebase", "" + Firebase));
                    response = AppUtils.callWebServiceWithMultiParam(PasswordActivity.this, nameValuePairs, "AppLogin", VolleyLog.TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // The loader is dismissed before parsing, so it closes even when the reply is
                    // malformed.
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("Status");
                    String Message = obj.getString("Message");
                    Log.e("statusotp", status);

                    if (status.matches("True")) {

                        JSONArray jsonArray = obj.getJSONArray("Data");
                        // With more than one student, the raw Data array goes to the picker as a
                        // string extra and this screen closes. Exactly one entry is handled below,
                        // and zero entries make getJSONObject(0) throw, which ends in the warning
                        // toast.
                        if (jsonArray.length() > 1) {
                            Intent mIntent = new Intent(PasswordActivity.this, BeforeLoginStudentList_Activity.class);
                            mIntent.putExtra("data", jsonArray.toString());
                            startActivity(mIntent);
                            finish();
                        } else {
                            String isExam = jsonArray.getJSONObject(0).getString("IsExam");
                            String msg = jsonArray.getJSONObject(0).getString("Msg");
                            // The comparison ignores case, so y also logs in. Any other value
                            // shows the entry's Msg in an alert and leaves the student on this
                            // screen.
                            if (isExam.equalsIgnoreCase("Y")) {
                                logIn(PasswordActivity.this, jsonArray.getJSONObject(0));
                            } else {
                                AppUtils.alertDialog(PasswordActivity.this, "" + msg);
                            }
                        }

                    } else {
                        // Any Status other than exactly True, including true in lower case, shows
                        // the server's Message.
                        AppUtils.alertDialog(PasswordActivity.this, "" + Message);
                    }
                } catch (JSONException e) {
                    // Also reached when logIn finds a student field missing, since getString
                    // throws before anything is saved.
                    e.printStackTrace();
                    Toasty.warning(PasswordActivity.this, "Sorry we coudldn't find that valid data,  try again or go to home", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Other failures are only printed, and the loader is already dismissed.
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logs the student in: saves the student's fields as user info, sets IS_LOGIN, and shows the
     * success box whose button opens home. Also used when the student is picked from a list.
     */
    public static void logIn(final Activity act, JSONObject student) throws JSONException {
        // Every field is read while building the edit, so a missing key throws before commit and
        // nothing about this student is saved. commit writes synchronously and runs before the
        // login flag below is set.
        AppController
                .getSpUserInfo()
                .edit()
                .putString("USER_TYPE", "STUDENT")
                .putString("ID", student.getString("ID"))
                .putString("StudentName", student.getString("StudentName"))
                .putString("Mobile", student.getString("Mobile"))
                .putString("Email", student.getString("Email"))
                .putString("Passw", student.getString("Passw"))
                .putString("ActiveStatus", student.getString("ActiveStatus"))
                .putString("MemberType", student.getString("MemberType"))
                .putString("Course", student.getString("Course"))
                .putString("Subject", student.getString("Subject"))
                .putString("LastLogin", student.getString("LastLogin"))
                .putString("SchoolName", student.getString("SchoolName"))
                .putString("Address", student.getString("Address"))
                .commit();
        // The login flag is kept in a separate preferences store from the user info.
        AppController.getSpIsLogin().edit().putBoolean(SPUtils.IS_LOGIN, true).commit();
        // The content view is passed only as the parent for layout parameters; with attachToRoot
        // false the box joins no hierarchy until the dialog shows it.
        ViewGroup viewGroup = act.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(act).inflate(R.layout.success_box, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // Back presses and outside taps cannot close the box, so its button is the only way on to
        // home.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button buttonOk = dialogView.findViewById(R.id.box_submit);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(act, HomeActivity_New.class);
                act.startActivity(intent);
                // Finishing act closes the calling screen, this one or the student picker, so
                // going back from home does not return to login.
                act.finish();
            }
        });
    }
}
