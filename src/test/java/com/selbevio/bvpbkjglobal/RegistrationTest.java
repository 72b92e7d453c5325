/*
 * Drives the registration screen through helpers from AppTestBase. filledForm fills the shared
 * fields and picks a category and a state. Each test then clears or leaves out one required input
 * at a time and asserts the toast that sign-up shows, until the success alert appears. The student
 * test confirms that alert and waits for the screen to finish. It then logs in with the typed
 * mobile number and password. The member test walks the region, prant and branch lists in order.
 */
package com.selbevio.bvpbkjglobal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;

/**
 * Registration, its cascading lists and its checks.
 */
public class RegistrationTest extends AppTestBase {

    private static RegistrationActivity filledForm(String category) throws InterruptedException {
        RegistrationActivity screen = start(RegistrationActivity.class);
        // The category arrives as a string and is parsed to the spinner position, so the tests
        // pass "4" or "3".
        select(screen, R.id.spinner_selectcategory, Integer.parseInt(category));
        type(screen, R.id.edtxt_name, "Meena Joshi");
        type(screen, R.id.edtxt_name_father_spouse, "Ramesh Joshi");
        type(screen, R.id.edtxt_mobileno, "9812345678");
        type(screen, R.id.edtxt_email_id, "meena@example.com");
        type(screen, R.id.edtxt_district, "Pune");
        type(screen, R.id.edtxt_city, "Pune");
        type(screen, R.id.reg_dob, "05-Jan-2000");
        type(screen, R.id.edtxt_password, "mypass1");
        select(screen, R.id.spinner_selectstate, 2);
        return screen;
    }

    @Test
    public void newStudentRegistersAndLogsInWithTheTypedPassword() throws Exception {
        RegistrationActivity screen = filledForm("4");
        // Blanking this one field makes the father / spouse check the first to fail, while every
        // other field stays filled.
        type(screen, R.id.edtxt_name_father_spouse, "");
        click(screen, R.id.btn_sign_up);
        assertEquals("Please enter your father / spouse name", toast());
        type(screen, R.id.edtxt_name_father_spouse, "Ramesh Joshi");
        click(screen, R.id.btn_sign_up);
        assertEquals("Registration successful", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Login starts only after the dialog's positive button has closed the registration screen.
        waitUntil(screen::isFinishing);

        HomeActivity_New home = logIn("9812345678", "mypass1");
        assertEquals("Meena Joshi", ((TextView) home.findViewById(R.id.txt_student_name)).getText().toString());
    }

    @Test
    public void memberChecksFollowTheRegionPrantAndBranchLists() throws Exception {
        RegistrationActivity screen = filledForm("3");
        click(screen, R.id.btn_sign_up);
        assertEquals("Please Select Region", toast());

        select(screen, R.id.spinner_selectregion, 2);
        select(screen, R.id.spinner_selectprant, 1);
        assertEquals("Mumbai Prant", screen.Prantname);
        Spinner branches = screen.findViewById(R.id.spinner_selectbranch);
        // The branch list fills only after a prant is picked, so the test waits for its four
        // entries before the branch check.
        waitUntil(() -> branches.getAdapter().getCount() == 4);
        click(screen, R.id.btn_sign_up);
        assertEquals("Please Select Branch", toast());

        // Position 3 shows the branch-name card, which turns on the typed branch-name check.
        select(screen, R.id.spinner_selectbranch, 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_branch_name).getVisibility());
        click(screen, R.id.btn_sign_up);
        assertEquals("Please Enter Branch Name", toast());

        type(screen, R.id.edtxt_branch_name, "Bandra");
        click(screen, R.id.btn_sign_up);
        assertEquals("Registration successful", alert());
    }
}
