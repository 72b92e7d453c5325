/*
 * Checks the home, notifications, profile and about-us screens, mostly after logging in against
 * AppTestBase's service. The profile tests read the public fields Regionname and Prantname of
 * Profile_UpdateActivity, and call onActivityResult directly to hand it a bitmap under "data". The
 * about-us test replaces Picasso's singleton with one whose handler answers every request with a
 * 7x7 bitmap and records each URI. It clears the static singleton through reflection before and
 * after, so no other test sees that instance.
 */
package com.selbevio.bvpbkjglobal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.model.StackHelperBranch;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Home, notifications, profile and about us.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void homeListsSubjectsAndRulesAndLogoutReturnsToLogin() throws Exception {
        HomeActivity_New home = logIn("9123456780", "secret1");
        assertEquals("General Knowledge", ((TextView) row(home, R.id.rv_subjects, 0).findViewById(R.id.exam_name)).getText().toString());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_subjects)).getAdapter().getItemCount());
        // This only waits for the first rule row to bind; its content is not checked.
        row(home, R.id.rv_rules, 0);

        click(home, R.id.home_logout);
        assertTrue(next(home) instanceof LoginActivity);
        // Logout must also clear the login flag and the stored student id, not just change
        // screens.
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
        assertEquals("", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, ""));
    }

    @Test
    public void notificationsShowTheStudentsMessages() throws Exception {
        HomeActivity_New home = logIn("9123456780", "secret1");
        click(home, R.id.home_notification);
        Notification notifications = next(home);
        View first = row(notifications, R.id.noti_recycler, 0);
        // Only a non-empty title is checked, so the test does not depend on the order of the
        // messages.
        assertFalse(((TextView) first.findViewById(R.id.notification_title)).getText().toString().isEmpty());
    }

    @Test
    public void memberProfileLoadsItsBranchSavesWithTheNewPhotoAndNeedsARegion() throws Exception {
        HomeActivity_New home = logIn("9123456780", "secret1");
        click(home, R.id.home_profile);
        Profile_UpdateActivity profile = next(home);
        Spinner branch = profile.findViewById(R.id.spinner_selectbranch);
        // The branch list loads asynchronously and the stored code "1" is selected after it. The
        // extra settle lets the region and prant names fill in from that selection.
        waitUntil(() -> branch.getSelectedItem() != null && ((StackHelperBranch) branch.getSelectedItem()).getCode().equals("1"));
        settle(300);
        assertEquals("North Region", profile.Regionname);
        assertEquals("Delhi Prant", profile.Prantname);

        Bitmap photo = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // The screen takes the bitmap from the "data" extra and shows it in user_profile.
        profile.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.user_profile)).getDrawable()).getBitmap());
        type(profile, R.id.edtxt_name, "Anil Kumar Verma");
        click(profile, R.id.btn_update_profile);
        assertEquals("Profile updated successfully", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(profile::isFinishing);
        assertTrue(next(profile) instanceof HomeActivity_New);
        assertEquals("Anil Kumar Verma", AppController.getSpUserInfo().getString(SPUtils.KEY_StudentName, ""));
        // The stored image must equal the photo compressed as JPEG at quality 90. It is fetched
        // from imageprofileurl plus the file name saved under KEY_Image.
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, sent);
        try (InputStream served = new URL(SPUtils.imageprofileurl + AppController.getSpUserInfo().getString(SPUtils.KEY_Image, "")).openStream()) {
            assertArrayEquals(sent.toByteArray(), served.readAllBytes());
        }

        // Row 0 of the region spinner counts as no region, so saving is refused with a toast.
        select(profile, R.id.spinner_selectregion, 0);
        click(profile, R.id.btn_update_profile);
        assertEquals("Please Select Region", toast());
    }

    @Test
    public void profileWhoseStateIsNotInTheListSelectsNoState() throws Exception {
        // Student id 5's state is not among the four loaded states, so the spinner must stay on
        // row 0.
        AppController.getSpUserInfo().edit().putString(SPUtils.KEY_ID, "5").commit();
        Profile_UpdateActivity profile = start(Profile_UpdateActivity.class);
        Spinner state = profile.findViewById(R.id.spinner_selectstate);
        waitUntil(() -> state.getAdapter() != null && state.getAdapter().getCount() == 4);
        assertEquals(0, state.getSelectedItemPosition());
    }

    @Test
    public void aboutUsLoadsBothPictures() throws Exception {
        final List<String> asked = new ArrayList<>();
        // setSingletonInstance throws if a singleton already exists, so the static field is
        // cleared first.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Claiming every request keeps the loads off the network.
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                asked.add(request.uri.toString());
                return new Result(Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        About_Us about = start(About_Us.class);
        ImageView second = about.findViewById(R.id.iv_2);
        // The wait also requires the second image to show the 7-pixel bitmap, not a placeholder.
        waitUntil(() -> asked.size() == 2 && second.getDrawable() != null && second.getDrawable().getIntrinsicWidth() == 7);
        // The URIs are compared as sets because the two loads may finish in either order.
        assertEquals(new HashSet<>(Arrays.asList("http://images.example/appupload/go_vigyan_book_1.png",
                "http://images.example/appupload/go_vigyan_book_2.png")), new HashSet<>(asked));
        // The field is cleared again so later tests build Picasso's default instance.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }
}
