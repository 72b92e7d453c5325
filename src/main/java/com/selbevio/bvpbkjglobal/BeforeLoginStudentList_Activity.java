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

    public BeforeLoginStudentList_Adapter adapter_account_statements;
    String TAG = BeforeLoginStudentList_Activity.class.getSimpleName();

    ArrayList<HashMap<String,String>> StudentList = new ArrayList<>();

    Activity act; String data ="";
    JSONArray jsonarray_Studentlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beforeloginstudentlist);
        act=this;
        try{

            add_back = (LinearLayout) findViewById(R.id.add_back);
            add_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(BeforeLoginStudentList_Activity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                }
            });


            ll_show=(LinearLayout)findViewById(R.id.ll_show);
            rv_student_list=(RecyclerView)findViewById(R.id.rv_student_list);


                if(!getIntent().getExtras().equals(null)) {
                    data = getIntent().getStringExtra("data");
                }
                jsonarray_Studentlist = new JSONArray();
                jsonarray_Studentlist = new JSONArray(data);

                RecyclerView.LayoutManager mAdLayoutManager = new LinearLayoutManager(getApplicationContext());
                LinearLayoutManager verticalLayoutmanagers = new LinearLayoutManager(getApplicationContext());
                rv_student_list.setLayoutManager(verticalLayoutmanagers);
                rv_student_list.setItemAnimator(new DefaultItemAnimator());
                if (jsonarray_Studentlist.length() > 0) {


                    for (int i = 0; i < jsonarray_Studentlist.length(); i++) {
                        JSONObject jsonLeaveRequest_Preview = jsonarray_Studentlist.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("IsExam", "" + jsonLeaveRequest_Preview.getString("IsExam"));
                        map.put("Msg", "" + jsonLeaveRequest_Preview.getString("Msg"));
                        map.put("ID", "" + jsonLeaveRequest_Preview.getString("ID"));
                        map.put("StudentName", "" + jsonLeaveRequest_Preview.getString("StudentName"));
                        map.put("Mobile", "" + jsonLeaveRequest_Preview.getString("Mobile"));
                        map.put("Email", "" + jsonLeaveRequest_Preview.getString("Email"));
                        map.put("Passw", "" + jsonLeaveRequest_Preview.getString("Passw"));
                        map.put("ActiveStatus", "" + jsonLeaveRequest_Preview.getString("ActiveStatus"));
                        map.put("MemberType", "" + jsonLeaveRequest_Preview.getString("MemberType"));
                        map.put("Course", "" + jsonLeaveRequest_Preview.getString("Course"));
                        map.put("Subject", "" + jsonLeaveRequest_Preview.getString("Subject"));
                        map.put("LastLogin", "" + jsonLeaveRequest_Preview.getString("LastLogin"));
                        map.put("SchoolName", "" + jsonLeaveRequest_Preview.getString("SchoolName"));
                        map.put("Address", "" + jsonLeaveRequest_Preview.getString("Address"));
                        StudentList.add(map);
                    }

                } else {
                }
                SetAdapterRechargeListView();
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void SetAdapterRechargeListView() {


        try {
            if (StudentList.size() > 0) {

                adapter_account_statements = new BeforeLoginStudentList_Adapter(act, StudentList);
                rv_student_list.setAdapter(adapter_account_statements);
                adapter_account_statements.notifyDataSetChanged();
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
            if (adapter_account_statements != null) {
                adapter_account_statements.notifyDataSetChanged();

            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showExceptionDialog(act);
        }
    }


}
