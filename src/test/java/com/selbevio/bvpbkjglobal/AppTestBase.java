package com.selbevio.bvpbkjglobal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.exam.AppController;

import examservice.ExamService;
import host.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh exam web service stand-in, with the helpers that drive screens as
 * a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ExamService service;

    @Before
    public void startService() {
        // Each test gets a new service, and the app is pointed at its address. No state, such as a
        // taken exam or a changed password, carries over.
        service = ExamService.start(0);
        StartApp.pointAt(service.api());
        // examQuestionList is static and outlives activities. Without clearing it, one test's
        // questions would leak into the next.
        AppController.examQuestionList.clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * Lets background replies, Volley and Picasso deliver on the main looper until done, at most
     * ten seconds.
     */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass runs 50 ms of main-looper time, then sleeps 20 ms of real time so background
        // threads can post their replies. The check comes after idling, so even a condition
        // already true idles once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
        }
        // After ten seconds of wall time the test fails instead of hanging.
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /**
     * Starts the screen that the activity last asked for, with the intent it gave.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The class comes from the intent's component, so the caller's T must match it. Otherwise
        // the assignment throws ClassCastException.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits until the list shows the row, then returns the row's view.
     */
    protected static View row(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // A holder is null until its row is laid out, and also for rows off screen. Waiting on a
        // row that never shows ends in a timeout.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Selects the spinner's row once its list has loaded, and lets its listener run.
     */
    protected static void select(Activity activity, int spinnerId, int position) throws InterruptedException {
        Spinner spinner = activity.findViewById(spinnerId);
        // The position must fall inside the list the screen loads, or this times out.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // The 300 ms let the selection listener, and any load it starts, run.
        settle(300);
    }

    /**
     * Lets the screen run for that many milliseconds: replies, timers and delayed steps.
     */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // This waits through waitUntil so the main looper keeps running, which Thread.sleep alone
        // would not do.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for an alert (not a progress dialog) and returns its message.
     */
    protected static String alert() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so without this check a loading box would be taken
        // as the alert.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Logs in through the password screen and the success box, and returns home.
     */
    protected static HomeActivity_New logIn(String mobile, String password) throws Exception {
        PasswordActivity passwordScreen = start(PasswordActivity.class, new Intent().putExtra("Mobileno", mobile));
        type(passwordScreen, R.id.password, password);
        click(passwordScreen, R.id.lin1);
        // The progress dialog has no box_submit, so waiting for that view picks out the success
        // box.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.box_submit) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.box_submit).performClick();
        return next(passwordScreen);
    }
}
