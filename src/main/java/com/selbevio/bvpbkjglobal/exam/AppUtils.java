/*
 * Holds the request path every screen uses and the dialogs around it. callWebServiceInBackground
 * shows the progress dialog on the main thread, then runs callWebServiceWithMultiParam on the
 * thread pool. Back on the main thread it parses the reply and either hands it to OnReply or shows
 * an alert. All progress dialogs go through one static field, so only the latest is tracked and
 * showing a new one closes the old. The alert variants differ only in the Runnable that showAlert
 * runs after OK.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.selbevio.bvpbkjglobal.HomeActivity_New;
import com.selbevio.bvpbkjglobal.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Web service calls, dialogs and image loading shared by the screens.
 */
public class AppUtils {

    /**
     * Static and shared by every activity; it keeps a reference to its Context until dismissed.
     */
    private static ProgressDialog progressDialog;

    /**
     * Posts the pairs as a form to SPUtils.api + method and returns the reply's body. Runs on the
     * caller's thread, so callers use it from a background task.
     */
    public static String callWebServiceWithMultiParam(Context context, List<NameValuePair> pairs, String method, String tag) throws IOException {
        // Builds a URL-encoded form body. For example, pairs StudentID=12 and OTP="a b" give
        // "StudentID=12&OTP=a+b".
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : pairs) {
            // '&' goes only between pairs, so an empty list posts an empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty field rather than failing.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SPUtils.api + method).openConnection();
        try {
            // A connect timeout of 30 s and a read timeout of 60 s surface as IOException to the
            // caller.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            Log.d(tag, method + " -> HTTP " + connection.getResponseCode());
            // For status 400 and above, the error stream is read so the server's error body is
            // still returned.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // getErrorStream can be null, in which case the loop is skipped and an empty
                // string comes back.
                for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including thrown exceptions, so the connection is always
            // released.
            connection.disconnect();
        }
    }

    /**
     * Receives a reply whose Status is "True", on the main thread.
     */
    public interface OnReply {
        /**
         * A JSONException thrown here is caught by the caller and shown as the warning toast.
         */
        void onReply(JSONObject reply) throws JSONException;
    }

    /**
     * Posts the pairs to the method in the background behind a progress dialog, then hands a
     * "True" reply to onReply; any other reply's Message is shown in an alert.
     */
    public static void callWebServiceInBackground(final Activity activity, final String method, final List<NameValuePair> pairs, final OnReply onReply) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work starts.
                showProgressDialog(activity);
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The method name doubles as the log tag.
                    return callWebServiceWithMultiParam(activity, pairs, method, method);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as no network or a timeout, returns "". Parsing "" then
                    // throws JSONException, so the user gets the warning toast, not an alert.
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                dismissProgressDialog();
                try {
                    JSONObject reply = new JSONObject(result);
                    // matches needs the whole string to be exactly "True", so "true" or "TRUE"
                    // take the alert branch. A missing Status throws and goes to the toast.
                    if (reply.getString("Status").matches("True")) {
                        onReply.onReply(reply);
                    } else {
                        // A failed reply without Message also throws and ends in the toast.
                        alertDialog(activity, reply.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.warning(activity, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * OK only closes the alert.
     */
    public static void alertDialog(Context context, String msg) {
        showAlert(context, msg, null);
    }

    /**
     * OK finishes the activity.
     */
    public static void alertDialogWithFinish(final Activity activity, String msg) {
        showAlert(activity, msg, new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * OK opens home and finishes the activity.
     */
    public static void alertDialogWithHome(final Activity activity, String msg) {
        showAlert(activity, msg, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, HomeActivity_New.class));
                activity.finish();
            }
        });
    }

    /**
     * OK opens home in a cleared task, so back cannot return to the exam.
     */
    public static void alertDialogWithFinishHomeExam(final Activity activity, String msg) {
        showAlert(activity, msg, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, HomeActivity_New.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    private static void showAlert(Context context, String msg, final Runnable onOk) {
        // Not cancelable, so back and outside taps are ignored and only OK closes it, which
        // guarantees the OK action runs.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null action just closes the alert.
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                })
                .show();
    }

    /**
     * A dialog with a title (txt_DialogTitle) and the buttons txt_submit and txt_cancel; a
     * one-button dialog hides txt_cancel. Callers set the texts and listeners, then show it.
     */
    public static Dialog createDialog(Context context, boolean oneButton) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        if (oneButton) {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            dialog.findViewById(R.id.txt_cancel).setVisibility(View.GONE);
        }
        return dialog;
    }

    public static void showProgressDialog(Context context) {
        // Closes any earlier dialog first; replacing the field without this would leave that
        // dialog on screen with no way to close it.
        dismissProgressDialog();
        // Indeterminate and not cancelable, so the user cannot dismiss it while a request runs.
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a later call starts from no dialog.
        progressDialog = null;
    }

    /**
     * Tells the user something failed; callable from a background thread.
     */
    public static void showExceptionDialog(final Activity activity) {
        // Dialogs must be built on the main thread, hence the hop.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog(activity, "Something went wrong, please try again.");
            }
        });
    }

    /**
     * The offline image stands in for a form; a tap on it hides it and shows the form again.
     */
    public static void showFormOnTap(final View offline, final View form) {
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline view is GONE, so the form takes its place in the layout.
                offline.setVisibility(View.GONE);
                form.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadProductImage(Context context, String url, ImageView imageView) {
        // Shows the blue placeholder while loading and the red one if loading fails.
        Picasso.with(context).load(url).placeholder(R.drawable.rounded_rectangle_blue).error(R.drawable.rounded_rectangle_rad).into(imageView);
    }
}
