/*
 * Shows two remote images in the layout's two image views when the activity is created; any
 * failure while finding the views or starting the loads is printed, and the screen is left as it
 * is. It also keeps a helper that builds a modal loading dialog playing a GIF from the app's
 * assets, and a helper that reports whether the device has an active network.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.selbevio.bvpbkjglobal.exam.AppUtils;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class About_Us extends Activity{
    ImageView iv_1,iv_2;
            /**
             * Kept in a field so that a loader opened by displayLoader can be dismissed later from
             * elsewhere in the activity.
             */
            Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        try {
            iv_1 = findViewById(R.id.iv_1);
            iv_2 = findViewById(R.id.iv_2);
            AppUtils.loadProductImage(About_Us.this, "http://images.example/appupload/go_vigyan_book_1.png", iv_1);
            AppUtils.loadProductImage(About_Us.this, "http://images.example/appupload/go_vigyan_book_2.png", iv_2);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    private void displayLoader() {

        dialog = new Dialog(About_Us.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back presses and outside taps cannot close it; only a dismiss call on
        // this dialog can.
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
        // If the asset cannot be read, the dialog still appears, just without an image.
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
        boolean isconnected=false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Counts any active network as connected, without checking NetworkInfo.isConnected.
        if(activeNetwork!=null){

            isconnected=true;

        }

        return  isconnected;



    }
}
