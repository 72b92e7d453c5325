/*
 * Shows a list of mock tests fetched from the web service. onCreate wires the back control and the
 * RecyclerView. If a network is active, it shows a non-cancelable loading dialog and sends one GET
 * through a Volley queue; otherwise only the no-internet image is shown. The response handler
 * dismisses that dialog, fills list_data from the JSON Data array and attaches the adapter, or
 * shows the no-data image on a non-True status or a request error. displayLoader must run before
 * LoadSubject because both callbacks dismiss the dialog field it sets, and onDestroy stops the
 * queue.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selbevio.bvpbkjglobal.adapter.MockupAdapter;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.model.MokupData;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class Mokeuptest extends Activity {
    RelativeLayout notification, home, logout, userProfile;
    private MockupAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; LoadSubject appends to it, and the adapter
     * is attached to the RecyclerView only after the whole array parses.
     */
    private List<MokupData> list_data;
    RecyclerView exam_recycler;
    /**
     * Loader created in displayLoader and dismissed by whichever Volley callback runs.
     */
    Dialog dialog;
    TextView testname;
    String SubjectID;
    LinearLayout exam_back;
    ImageView exam_nodata, exam_nointernet;
    /**
     * Created fresh in each LoadSubject call and stopped in onDestroy if it was ever set.
     */
    RequestQueue requestQueue;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        try {
            SubjectID = getIntent().getStringExtra("SubjectID");
            testname = findViewById(R.id.testname);
            exam_nodata = findViewById(R.id.exam_nodata);
            exam_nointernet = findViewById(R.id.exam_nointernet);
            exam_back = findViewById(R.id.exam_back);
            exam_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            testname.setText("Mock Test");
            exam_recycler = findViewById(R.id.exam_recycler);
            exam_recycler.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            exam_recycler.setLayoutManager(mLayoutManager);
            list_data = new ArrayList<>();
            // The adapter wraps list_data itself, so rows appended later appear once it is
            // attached in the response handler.
            adapter = new MockupAdapter(list_data, this);
            // When offline at start, the loader and request are skipped and nothing retries later,
            // so the no-internet image stays until the screen is reopened.
            if (isNetworkConnected()) {
                displayLoader();
                LoadSubject();
            } else {
                exam_recycler.setVisibility(View.GONE);
                exam_nodata.setVisibility(View.GONE);
                exam_nointernet.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a title-less, transparent, non-cancelable dialog playing loading.gif from assets.
     * Because it can't be cancelled, only a dismiss from a request callback closes it. If the GIF
     * can't be read, the dialog still shows with an empty image view.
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
            // The listener only logs each time an animation loop finishes.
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

    /**
     * Any active network counts as connected, because getActiveNetworkInfo returns null only when
     * there is no default network; whether the service is reachable is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Builds the URL as SPUtils.api followed by LoadExamMock and queues a GET. Volley delivers
     * both callbacks on the main thread, so they update views directly.
     */
    void LoadSubject() {
        StringBuilder url = new StringBuilder();
        url.append(SPUtils.api);
        url.append("LoadExamMock");
        Log.e("URL", url.toString());
        StringRequest postRequest = new StringRequest(Request.Method.GET, url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        dialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String Status = jsonObject.getString("Status");
                            // matches takes a regex that must cover the whole string, so only
                            // exactly True succeeds; true or TRUE, for example, falls to the
                            // no-data branch.
                            if (Status.matches("True")) {
                                JSONArray arr = jsonObject.getJSONArray("Data");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    // The icon URL is SPUtils.imageurl followed by the
                                    // ExamIconImage value, so a.png becomes imageurl + a.png. A
                                    // missing key makes getString throw, which ends the loop with
                                    // earlier items already in list_data but the adapter never
                                    // attached.
                                    MokupData lst = new MokupData(obj.getString("ExamID"),
                                            obj.getString("CourseName"),
                                            SPUtils.imageurl + obj.getString("ExamIconImage"),
                                            obj.getString("SubjectName"));
                                    list_data.add(lst);
                                }
                                // An empty Data array still attaches the adapter, so the list is
                                // blank rather than showing the no-data image.
                                exam_recycler.setAdapter(adapter);
                            } else {
                                exam_recycler.setVisibility(View.GONE);
                                exam_nodata.setVisibility(View.VISIBLE);
                                exam_nointernet.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            // Malformed JSON or a missing Status or Data key lands here; the
                            // loader is already gone, so the toast is the only feedback.
                            e.printStackTrace();
                            Toasty.warning(Mokeuptest.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show the no-data image, not the no-internet one.
                dialog.dismiss();
                exam_recycler.setVisibility(View.GONE);
                exam_nodata.setVisibility(View.VISIBLE);
                exam_nointernet.setVisibility(View.GONE);
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // requestQueue stays null when the activity started offline, because LoadSubject never
        // ran.
        if (requestQueue != null) {
            // Stopping halts the queue's dispatch threads once the screen is being destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
