/*
 * Drives the exam flows end to end through real screens against the service that AppTestBase
 * starts for each test. The flows are logging in, opening a subject's paper or a mock test,
 * answering through the option rows, confirming submit and reading the result screen's counts.
 * Progress is tracked through the "current/total" label in tv_ttl_question. The helpers wait on
 * that label before and after each click instead of reading it at once, so a test never races the
 * screen's move to the next question. Every test starts with an empty
 * AppController.examQuestionList and a new service, so a paper taken in one test is untaken in the
 * next.
 */
package com.selbevio.bvpbkjglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.demoexam.Demo_ResultAfterExamActivity;
import com.selbevio.bvpbkjglobal.exam.AppController;
import com.selbevio.bvpbkjglobal.exam.E_Certificate_Activity;
import com.selbevio.bvpbkjglobal.exam.QuestionMainActivity;
import com.selbevio.bvpbkjglobal.exam.ResultAfterExamActivity;

import examservice.ExamService;
import host.StartApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * A subject's papers, the real exam, result and certificate, mock tests, demo exam.
 */
public class ExamTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Answers the questions in order from the one shown with the given options (0 = A), submits,
     * and returns the result screen.
     */
    private static Activity answerAndSubmit(Activity exam, int... options) throws Exception {
        // Option index 0 to 5 maps to rows A to F; an index above 5 throws
        // ArrayIndexOutOfBoundsException.
        int[] optionIds = {R.id.ll_question_optiona, R.id.ll_question_optionb, R.id.ll_question_optionc,
                R.id.ll_question_optiond, R.id.ll_question_optione, R.id.ll_question_optionf};
        // The label reads "current/total". For example, "2/3" gives first = 2 and keeps "3" as the
        // total in every expected label.
        String[] now = text(exam, R.id.tv_ttl_question).split("/");
        int first = Integer.parseInt(now[0]);
        for (int i = 0; i < options.length; i++) {
            // Each answer must move the label on by one, for example from 1/3 to 2/3. For the last
            // given option the wait is on the same label, so the helper works even when questions
            // remain unanswered after it.
            String shown = (first + i) + "/" + now[1], after = i + 1 == options.length ? shown : (first + i + 1) + "/" + now[1];
            waitUntil(() -> text(exam, R.id.tv_ttl_question).equals(shown));
            click(exam, optionIds[options[i]]);
            waitUntil(() -> text(exam, R.id.tv_ttl_question).equals(after));
        }
        // Submit opens a confirmation dialog, and its Yes view is pressed on the latest dialog.
        click(exam, R.id.submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        // The result screen starts only after the submit reply arrives. peek does not consume the
        // intent, so next() can still take it.
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        return next(exam);
    }

    /**
     * Logs in and opens the demo exam from home, once its first question shows.
     */
    private static Activity demoExam() throws Exception {
        // The demo paper has three questions, so the first one showing reads "1/3".
        HomeActivity_New home = logIn("9123456780", "secret1");
        click(home, R.id.home_demo);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity exam = next(home);
        waitUntil(() -> text(exam, R.id.tv_ttl_question).equals("1/3"));
        return exam;
    }

    @Test
    public void subjectPaperRunsTheRealExamToItsCountsAndIsThenTaken() throws Exception {
        HomeActivity_New home = logIn("9123456780", "secret1");
        // Tapping the first subject's row opens its list of papers.
        row(home, R.id.rv_subjects, 0).findViewById(R.id.rel1).performClick();
        ExamActivity papers = next(home);
        assertEquals("GK Paper 1", ((TextView) row(papers, R.id.exam_recycler, 0).findViewById(R.id.tv_subject_name)).getText().toString());
        row(papers, R.id.exam_recycler, 0).findViewById(R.id.ll_subject_head).performClick();
        QuestionMainActivity exam = next(papers);
        waitUntil(() -> text(exam, R.id.tv_ttl_question).equals("1/3"));
        // The minute count may read 120 or 119, so the check passes whether or not the countdown
        // has ticked yet.
        assertTrue(text(exam, R.id.txt_questiontime).matches("Remaining Time > 1(19|20) : \\d\\d"));
        // Options B, A and D for questions one to three give two right answers and one wrong.
        Activity result = answerAndSubmit(exam, 1, 0, 3);
        assertTrue(result instanceof ResultAfterExamActivity);
        assertEquals("3", text(result, R.id.txt_res_ttl_q));
        assertEquals("2", text(result, R.id.txt_res_right_q));
        assertEquals("1", text(result, R.id.txt_res_wrong_q));
        assertEquals("0", text(result, R.id.txt_res_skipped_q));
        // The percentage is 2 right out of 3, 66.67 rounded to a whole 67.
        assertEquals("1.5", text(result, R.id.txt_TotalNumber));
        assertEquals("67%", result.findViewById(R.id.result_progress).getContentDescription());

        // A new papers screen for subject "1" must now report the paper as taken instead of
        // opening the exam again.
        ExamActivity again = start(ExamActivity.class, new Intent().putExtra("SubjectID", "1"));
        row(again, R.id.exam_recycler, 0).findViewById(R.id.ll_subject_head).performClick();
        assertEquals("Already took the exam for this subject !!", toast());
        // getNextStartedActivity returns null when nothing was started, which shows the tap opened
        // no exam.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void resultCertificateShowsTheStudentAndDownloadsThePdf() throws Exception {
        // The certificate screens read the name and school from the stored user info, so these are
        // committed before the result screen starts.
        AppController.getSpUserInfo().edit().putString("StudentName", "Anil Verma").putString("SchoolName", "Delhi Public School").commit();
        // The result screen is started directly from its extras, with the key "Persantage" spelled
        // as shown; its 66.67 is what the certificate text must contain.
        ResultAfterExamActivity result = start(ResultAfterExamActivity.class, new Intent().putExtra("Total", "3").putExtra("Seen", "3")
                .putExtra("RightAnswered", "2").putExtra("Wrong", "1").putExtra("Persantage", "66.67"));
        click(result, R.id.txt_certificate);
        E_Certificate_Activity eCertificate = next(result);
        assertEquals("Anil Verma", text(eCertificate, R.id.txt_name));
        click(eCertificate, R.id.txt_view_certificate);
        CertificateActivity certificate = next(eCertificate);
        assertTrue(text(certificate, R.id.txt3).contains("66.67"));
        assertTrue(text(certificate, R.id.txt2).contains("Delhi Public School"));

        File storage = new File("storage/emulated/0");
        storage.mkdirs();
        // Files in the folder are counted so the test can tell whether a click wrote one.
        int before = storage.list().length;
        click(certificate, R.id.iv_download);
        // Before WRITE_EXTERNAL_STORAGE is granted, a download click must not add a file.
        assertEquals(before, storage.list().length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(certificate, R.id.iv_download);
        assertEquals("PDF is created!!!", toast());
        // The file is named from the activity's str_pdf_name plus ".pdf". Its bytes are decoded as
        // ISO-8859-1 so each byte becomes one char and the "%PDF-" header compares exactly.
        File pdf = new File(storage, certificate.str_pdf_name + ".pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void mockTestOpensTheRealExam() throws Exception {
        HomeActivity_New home = logIn("9123456780", "secret1");
        click(home, R.id.home_mock);
        Mokeuptest mocks = next(home);
        assertEquals("Mock Test", text(mocks, R.id.testname));
        row(mocks, R.id.exam_recycler, 0).findViewById(R.id.rel1).performClick();
        QuestionMainActivity exam = next(mocks);
        // The mock list sets "ExamID" itself, so QuestionMainActivity does not fall back to
        // "subjectid".
        assertEquals("301", exam.getIntent().getStringExtra("ExamID"));
        waitUntil(() -> text(exam, R.id.tv_ttl_question).equals("1/3"));
    }

    @Test
    public void demoExamNumberStripShowsAndMarksQuestionsAndTheResultCountsTheAnswers() throws Exception {
        Activity exam = demoExam();
        String first = text(exam, R.id.txt_question);
        // Tile 3 jumps straight to question 3, and tile 1 must bring back the same question text
        // seen first.
        row(exam, R.id.rv_question_number_list, 2).performClick();
        assertEquals("3/3", text(exam, R.id.tv_ttl_question));
        row(exam, R.id.rv_question_number_list, 0).performClick();
        assertEquals(first, text(exam, R.id.txt_question));

        click(exam, R.id.ll_question_optionb);
        waitUntil(() -> text(exam, R.id.tv_ttl_question).equals("2/3"));
        // getCreatedFromResId tells which drawable was set. Answered question 1 is green, while
        // unanswered question 2 keeps the plain background.
        assertEquals(R.drawable.bg_rectangle_round_home_green, shadowOf(row(exam, R.id.rv_question_number_list, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_rectangle_round_home, shadowOf(row(exam, R.id.rv_question_number_list, 1).getBackground()).getCreatedFromResId());

        // Answering question 2 with A and leaving question 3 blank gives one right, one wrong and
        // one skipped; 1 of 3 shows as 33%.
        Activity result = answerAndSubmit(exam, 0);
        assertTrue(result instanceof Demo_ResultAfterExamActivity);
        assertEquals("1", text(result, R.id.txt_res_right_q));
        assertEquals("1", text(result, R.id.txt_res_wrong_q));
        assertEquals("1", text(result, R.id.txt_res_skipped_q));
        assertEquals("33%", result.findViewById(R.id.result_progress).getContentDescription());
        // The demo result keeps the certificate row hidden.
        assertFalse(result.findViewById(R.id.rl_certificate).isShown());
    }

    @Test
    public void failedSubmitKeepsTheAnswersAndTheBackKeySubmitsThemAgain() throws Exception {
        Activity exam = demoExam();
        click(exam, R.id.ll_question_optionb);
        waitUntil(() -> text(exam, R.id.tv_ttl_question).equals("2/3"));

        // With the service stopped the submit request fails, and the screen shows exam_nodata
        // instead of moving on.
        service.stop();
        click(exam, R.id.submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        waitUntil(() -> exam.findViewById(R.id.exam_nodata).getVisibility() == View.VISIBLE);

        // The app is pointed at the newly started service before the retry, since the old address
        // no longer answers.
        service = ExamService.start(0);
        StartApp.pointAt(service.api());
        // The back key opens a dialog whose txt_submit sends the kept answers again. One right and
        // zero wrong shows the earlier answer survived the failed submit.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Activity result = next(exam);
        assertEquals("1", text(result, R.id.txt_res_right_q));
        assertEquals("0", text(result, R.id.txt_res_wrong_q));
    }
}
