/*
 * Shows the student records passed in as a JSON array string in the "data" intent extra. onCreate
 * turns each array element into a HashMap of string fields and stores it in StudentList, then
 * SetAdapterStudentListView gives that list to BeforeLoginStudentList_Adapter on a vertically
 * laid-out RecyclerView. onResume asks the adapter to redraw, and the layout's back control opens
 * LoginActivity and finishes this activity.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.adapter.BeforeLoginStudentList_Adapter;
import com.selbevio.bvpbkjglobal.exam.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeforeLoginStudentList_Activity extends Activity {
    LinearLayout add_back,ll_hide;


    LinearLayout ll_show;
    RecyclerView rv_student_list;

    public BeforeLoginStudentList_Adapter beforeLoginStudentList_Adapter;
    String TAG = BeforeLoginStudentList_Activity.class.getSimpleName();

    /**
     * Filled once during onCreate and then passed to the adapter's constructor, so the adapter's
     * rows come from this list.
     */
    ArrayList<HashMap<String,String>> StudentList = new ArrayList<>();

    Activity act; String data ="";
    JSONArray jsonarray_Studentlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beforeloginstudentlist);
        act=this;
        try{

            add_back = findViewById(R.id.add_back);
            add_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(BeforeLoginStudentList_Activity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                }
            });


            ll_show=findViewById(R.id.ll_show);
            rv_student_list=findViewById(R.id.rv_student_list);


                if(!getIntent().getExtras().equals(null)) {
                    data = getIntent().getStringExtra("data");
                }
                jsonarray_Studentlist = new JSONArray();
                // Any text that is not a JSON array throws here and jumps straight to the catch,
                // so no rows are built and no adapter is set.
                jsonarray_Studentlist = new JSONArray(data);

                RecyclerView.LayoutManager mAdLayoutManager = new LinearLayoutManager(getApplicationContext());
                LinearLayoutManager verticalLayoutmanagers = new LinearLayoutManager(getApplicationContext());
                rv_student_list.setLayoutManager(verticalLayoutmanagers);
                rv_student_list.setItemAnimator(new DefaultItemAnimator());
                if (jsonarray_Studentlist.length() > 0) {


                    for (int i = 0; i < jsonarray_Studentlist.length(); i++) {
                        JSONObject jsonStudent = jsonarray_Studentlist.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<String, String>();

                        // Each record must carry IsExam, Msg, ID, StudentName, Mobile, Email,
                        // Passw, ActiveStatus, MemberType, Course, Subject, LastLogin, SchoolName
                        // and Address. The first missing key throws JSONException, ends the loop
                        // and skips the adapter, even though earlier maps were already added.
                        map.put("IsExam", "" + jsonStudent.getString("IsExam"));
                        map.put("Msg", "" + jsonStudent.getString("Msg"));
                        map.put("ID", "" + jsonStudent.getString("ID"));
                        map.put("StudentName", "" + jsonStudent.getString("StudentName"));
                        map.put("Mobile", "" + jsonStudent.getString("Mobile"));
                        map.put("Email", "" + jsonStudent.getString("Email"));
                        map.put("Passw", "" + jsonStudent.getString("Passw"));
                        map.put("ActiveStatus", "" + jsonStudent.getString("ActiveStatus"));
                        map.put("MemberType", "" + jsonStudent.getString("MemberType"));
                        map.put("Course", "" + jsonStudent.getString("Course"));
                        map.put("Subject", "" + jsonStudent.getString("Subject"));
                        map.put("LastLogin", "" + jsonStudent.getString("LastLogin"));
                        map.put("SchoolName", "" + jsonStudent.getString("SchoolName"));
                        map.put("Address", "" + jsonStudent.getString("Address"));
                        // One map per array element, so a three-element array yields
                        // StudentList.size() == 3, in array order.
                        StudentList.add(map);
                    }

                } else {
                }
                SetAdapterStudentListView();
        }catch (Exception e){
            // Only reads the message and logs nothing, so a failure here leaves a blank list
            // without any notice.
            e.getMessage();
        }

    }

    /**
     * Keeps the default behaviour, closing this activity without opening LoginActivity as the back
     * control does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void SetAdapterStudentListView() {


        try {
            // Guards against an empty list: zero records means no adapter is created, and the
            // adapter field stays null.
            if (StudentList.size() > 0) {

                beforeLoginStudentList_Adapter = new BeforeLoginStudentList_Adapter(act, StudentList);
                rv_student_list.setAdapter(beforeLoginStudentList_Adapter);
                beforeLoginStudentList_Adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }



    @Override
    protected void onResume()
    {
        super.onResume();
        try {
            // Skips the refresh while no adapter exists; once one does, notifyDataSetChanged
            // redraws every row from StudentList.
            if (beforeLoginStudentList_Adapter != null) {
                beforeLoginStudentList_Adapter.notifyDataSetChanged();

            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


}
