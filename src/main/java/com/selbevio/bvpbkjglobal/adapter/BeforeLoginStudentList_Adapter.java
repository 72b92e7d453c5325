/*
 * A RecyclerView adapter over one string map per student. Each row shows StudentName and
 * SchoolName and sends taps to onStudentClick, which a subclass can override. The default checks
 * IsExam. "Y" in any case builds a JSONObject from the map and passes it to
 * PasswordActivity.logIn; anything else alerts the map's Msg.
 */
package com.selbevio.bvpbkjglobal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.PasswordActivity;
import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.exam.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The students sharing the mobile number and password; a tap logs that student in as
 * PasswordActivity does for a single student, or shows why the student cannot take the exam.
 */
public class BeforeLoginStudentList_Adapter extends RecyclerView.Adapter<BeforeLoginStudentList_Adapter.MyViewHolder> {

    /**
     * Protected so the forgot-password subclass can start requests and activities with it.
     */
    protected final Activity activity;
    /**
     * The caller's list is kept, not copied, so later changes to it show only after a notify call.
     */
    private final ArrayList<HashMap<String, String>> studentList;

    public BeforeLoginStudentList_Adapter(Activity activity, ArrayList<HashMap<String, String>> studentList) {
        this.activity = activity;
        this.studentList = studentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_student_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured at bind time, so each row's listener acts on the student shown in that row.
        final HashMap<String, String> student = studentList.get(position);
        holder.txt_student_name.setText(student.get("StudentName"));
        holder.txt_student_school.setText(student.get("SchoolName"));
        holder.ll_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStudentClick(student);
            }
        });
    }

    /**
     * Logs the tapped student in; BeforeForgotStudentList_Adapter asks for an OTP instead.
     */
    protected void onStudentClick(HashMap<String, String> student) {
        try {
            // A missing IsExam gives null and a NullPointerException, which the catch below turns
            // into the error dialog.
            if (student.get("IsExam").equalsIgnoreCase("Y")) {
                // The JSONObject carries the map's keys and string values unchanged.
                PasswordActivity.logIn(activity, new JSONObject(student));
            } else {
                // Concatenation shows "null" in the alert when the map has no Msg.
                AppUtils.alertDialog(activity, "" + student.get("Msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posts to the UI thread, so this works from any thread.
            AppUtils.showExceptionDialog(activity);
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_student_name, txt_student_school;
        LinearLayout ll_student;

        public MyViewHolder(View view) {
            super(view);
            txt_student_name = view.findViewById(R.id.txt_student_name);
            txt_student_school = view.findViewById(R.id.txt_student_school);
            ll_student = view.findViewById(R.id.ll_student);
        }
    }
}
