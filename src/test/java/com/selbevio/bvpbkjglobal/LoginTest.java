/*
 * Covers logging in, choosing a student for a shared mobile, refused logins and the
 * forgot-password flow, by typing into real screens and following the intents they start. A mobile
 * with one student goes home after the success box. A mobile with several students lists them
 * first, and the box comes after a tap. Refused logins must leave IS_LOGIN false. Forgot password
 * runs through the mobile, student list, OTP and new-password screens, taking the OTP from
 * service.otpSentTo.
 */
package com.selbevio.bvpbkjglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Start and log in, pick a student after login, forgot password.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void launcherAsksMobileThenPasswordLogsInAndNextStartGoesHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, "9123456780");
        click(login, R.id.lin_next);
        PasswordActivity passwordScreen = next(login);
        // The typed mobile reaches PasswordActivity's public Mobileno through the intent.
        assertEquals("9123456780", passwordScreen.Mobileno);

        // logIn starts its own password screen instead of reusing the one just opened.
        HomeActivity_New home = logIn("9123456780", "secret1");
        assertEquals("Anil Verma", ((TextView) home.findViewById(R.id.txt_student_name)).getText().toString());
        assertEquals("3", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, ""));
        assertTrue(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));

        // With IS_LOGIN stored, the launcher finishes at once and starts home instead of asking
        // for the mobile.
        LoginActivity again = start(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity_New.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedMobileListsItsStudentsAndATapLogsThatOneIn() throws Exception {
        PasswordActivity passwordScreen = start(PasswordActivity.class, new Intent().putExtra("Mobileno", "9876543210"));
        type(passwordScreen, R.id.password, "pass123");
        click(passwordScreen, R.id.lin1);
        // For a shared mobile the password step starts the student list directly, so the test
        // waits for that intent instead of a box.
        waitUntil(() -> shadowOf(passwordScreen).peekNextStartedActivity() != null);
        BeforeLoginStudentList_Activity list = next(passwordScreen);

        assertEquals("Priya Sharma", ((TextView) row(list, R.id.rv_student_list, 1).findViewById(R.id.txt_student_name)).getText().toString());
        row(list, R.id.rv_student_list, 1).findViewById(R.id.ll_student).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.box_submit).performClick();
        assertTrue(next(list) instanceof HomeActivity_New);
        // Row 1 was tapped, and stored id 2 shows that this student, not the first, was logged in.
        assertEquals("2", AppController.getSpUserInfo().getString(SPUtils.KEY_ID, ""));
    }

    @Test
    public void refusedLoginsShowWhyAndSaveNothing() throws Exception {
        PasswordActivity passwordScreen = start(PasswordActivity.class, new Intent().putExtra("Mobileno", "9123456780"));
        click(passwordScreen, R.id.lin1);
        // With no password typed the refusal is a toast shown at once, while a wrong password and
        // a closed exam come back as alerts.
        assertEquals("मान्य पासवर्ड दर्ज करें", toast());

        type(passwordScreen, R.id.password, "wrong");
        click(passwordScreen, R.id.lin1);
        assertEquals("Invalid mobile number or password", alert());
        // Dismissing the alert keeps alert() from returning it again for the next check.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        PasswordActivity closed = start(PasswordActivity.class, new Intent().putExtra("Mobileno", "9000000001"));
        type(closed, R.id.password, "pass1");
        click(closed, R.id.lin1);
        assertEquals("Your exam has not started yet", alert());
        // Neither refusal may set the login flag.
        assertFalse(AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false));
    }

    @Test
    public void forgotPasswordChecksTheOtpAndTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, "9123456780");
        click(login, R.id.forgot_password);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BeforeForgotStudentList_Activity students = next(login);
        row(students, R.id.rv_student_list, 0).findViewById(R.id.ll_student).performClick();
        waitUntil(() -> shadowOf(students).peekNextStartedActivity() != null);
        OTPActivity otpScreen = next(students);

        click(otpScreen, R.id.lin_otp);
        // An empty OTP is refused with a toast, a wrong one with an alert.
        assertEquals("Enter the otp", toast());
        type(otpScreen, R.id.otp_password, "0000000");
        click(otpScreen, R.id.lin_otp);
        assertEquals("OTP is not match", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The right OTP is the one the service recorded for student id 3.
        type(otpScreen, R.id.otp_password, service.otpSentTo(3));
        click(otpScreen, R.id.lin_otp);
        waitUntil(otpScreen::isFinishing);
        ChangePassword change = next(otpScreen);

        type(change, R.id.new_password, "newpass9");
        type(change, R.id.confirm_password, "newpass8");
        click(change, R.id.lin_change);
        // A confirmation that differs from the new password is refused with a toast.
        assertEquals("Passwords do not match", toast());
        type(change, R.id.confirm_password, "newpass9");
        click(change, R.id.lin_change);
        waitUntil(change::isFinishing);
        assertTrue(next(change) instanceof LoginActivity);

        // The password was replaced, so the new one must now reach home.
        assertTrue(logIn("9123456780", "newpass9") instanceof HomeActivity_New);
    }

    @Test
    public void forgotPasswordForAnUnknownMobileShowsTheServiceMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, "9111111111");
        click(login, R.id.forgot_password);
        // The alert carries the service's message for a mobile it does not know.
        assertEquals("Mobile number is not registered", alert());
    }
}
