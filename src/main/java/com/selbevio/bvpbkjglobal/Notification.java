/*
 * Lists the logged-in student's notifications from the web service. onCreate sets up the
 * RecyclerView, then either starts a loading dialog and a single Volley GET when a network is
 * active or shows the no-internet image, and finally wires the back control. The response handler
 * turns each Data entry's Title, Descri and RTS into a Notification_Data row and attaches the
 * adapter, while a non-True status or a request error shows the no-data image. Both callbacks
 * dismiss the dialog field set by displayLoader, so displayLoader has to run first, and onDestroy
 * stops the queue.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selbevio.bvpbkjglobal.adapter.Notification_Adapter;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.model.Notification_Data;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class Notification extends Activity {
    private RecyclerView noti_recycler;
    private Notification_Adapter adapter;
    /**
     * Shared with the adapter from construction; the response handler fills it before attaching
     * the adapter.
     */
    private List<Notification_Data> list_data;
    ImageView exam_nodata1, exam_nointernet;
    Dialog dialog;
    LinearLayout noti_back;
    /**
     * Set only when LoadNotification runs, so it is null if the screen opened offline.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try {
            noti_recycler = findViewById(R.id.noti_recycler);
            exam_nodata1 = findViewById(R.id.exam_nodata1);
            exam_nointernet = findViewById(R.id.exam_nointernet);
            noti_recycler.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            noti_recycler.setLayoutManager(mLayoutManager);
            list_data = new ArrayList<>();
            adapter = new Notification_Adapter(list_data, this);
            if (isNetworkConnected()) {
                displayLoader();
                LoadNotification();
            } else {
                noti_recycler.setVisibility(View.GONE);
                exam_nodata1.setVisibility(View.GONE);
                exam_nointernet.setVisibility(View.VISIBLE);
            }
            // This listener is wired after the load starts, so an exception earlier in the try
            // block leaves the back control without it.
            noti_back = findViewById(R.id.noti_back);
            noti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The loader is non-cancelable and stays until a Volley callback dismisses it. An unreadable
     * loading.gif leaves the image empty, but the dialog still shows.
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

    /**
     * Reports true for any active network; it does not test whether the service answers.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The student filter is the ID saved in the user info. With no ID saved it defaults to an
     * empty string, so the URL ends in Student= with no value.
     */
    private void LoadNotification() {
        StringBuilder url = new StringBuilder();
        url.append(SPUtils.api);
        url.append("NotificationByCustomer?Student=");
        url.append(AppController.getSpUserInfo().getString("ID", ""));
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
                            // Because matches needs the whole string to fit the pattern, only
                            // exactly True fills the list; any other status shows the no-data
                            // image.
                            if (Status.matches("True")) {
                                JSONArray arr = jsonObject.getJSONArray("Data");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    // getString throws on any missing key, which stops the loop
                                    // with earlier rows added but the adapter never attached.
                                    Notification_Data lst = new Notification_Data(obj.getString("Title"),
                                            obj.getString("Descri"),
                                            obj.getString("RTS"));
                                    list_data.add(lst);
                                }
                                // An empty Data array attaches an empty adapter instead of showing
                                // the no-data image.
                                noti_recycler.setAdapter(adapter);
                            } else {
                                noti_recycler.setVisibility(View.GONE);
                                exam_nodata1.setVisibility(View.VISIBLE);
                                exam_nointernet.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            // Reached on unparsable JSON or a missing Status or Data key; the
                            // loader was dismissed first, so only the toast appears.
                            e.printStackTrace();
                            Toasty.warning(Notification.this, "Sorry we coudldn't find that page try again or go to home", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures of any kind show the no-data image rather than the no-internet
                // one.
                dialog.dismiss();
                noti_recycler.setVisibility(View.GONE);
                exam_nodata1.setVisibility(View.VISIBLE);
                exam_nointernet.setVisibility(View.GONE);
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where the screen opened offline and no queue was created.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Only calls super, so returning to this screen keeps the list from the first load without
        // fetching again.
        super.onRestart();

    }


}
