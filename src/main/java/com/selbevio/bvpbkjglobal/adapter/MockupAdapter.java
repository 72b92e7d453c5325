/*
 * Shows a list of MokupData items as rows in a RecyclerView, each with the course name, the
 * subject name and an icon that Picasso loads. Tapping a row opens QuestionMainActivity and passes
 * along that item's ExamID. The row layout is shared with SubjectAdapter, so the date view is
 * hidden here. The adapter keeps the caller's list object and does not copy it, and the number of
 * rows always equals that list's size.
 */
package com.selbevio.bvpbkjglobal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.exam.QuestionMainActivity;
import com.selbevio.bvpbkjglobal.model.MokupData;

import java.util.List;

public class MockupAdapter extends RecyclerView.Adapter<MockupAdapter.ViewHolder> {

    private List<MokupData> list_data;
    /**
     * This context is used both for Picasso and to start QuestionMainActivity, so it must be able
     * to launch activities.
     */
    private Context context;
    String ExamID;

    public MockupAdapter(List<MokupData> list_data, Context context) {
        this.list_data = list_data;
        this.context=context;
    }

    @Override
    public MockupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView.
        View listItem= layoutInflater.inflate(R.layout.subject_data, parent, false);
       MockupAdapter.ViewHolder viewHolder = new MockupAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MockupAdapter.ViewHolder holder, int position) {
        // The item is captured as final so that the click listener opens the item bound now,
        // rather than reading a position that may change later.
        final MokupData listData = list_data.get(position);

        ExamID=listData.getExamID();
        holder.exam_name.setText(listData.getCourseName());
        try {
            // Picasso loads the image asynchronously, showing the blue placeholder until it
            // arrives and the red drawable if the load fails. The catch only covers exceptions
            // thrown while the request is being set up.
            Picasso.with(context).load(listData.getExamIconImage()).error(R.drawable.rounded_rectangle_rad).placeholder(R.drawable.rounded_rectangle_blue).into(holder.exam_image);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.exam_des.setText(listData.getSubjectName());

        // Each bind replaces the previous listener, so a recycled holder always opens the item it
        // currently shows.
        holder.rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,QuestionMainActivity.class);
                i.putExtra("ExamID",listData.getExamID());
                context.startActivity(i);
            }
        });
        
        // The shared subject_data layout has a date field that this list has no value for.
        holder.date.setVisibility(View.GONE);



    }


    @Override
    public int getItemCount() {
        return list_data.size();
    }




    /**
     * Looks up each row's child views once at inflation, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView exam_image;
        private TextView exam_name,exam_des,date;
        public RelativeLayout rel1;



        public ViewHolder(View itemView) {
            super(itemView);

            exam_image=itemView.findViewById(R.id.exam_image);
            exam_name=itemView.findViewById(R.id.exam_name);
            exam_des=itemView.findViewById(R.id.exam_des);
            date=itemView.findViewById(R.id.date);
            rel1 =itemView.findViewById(R.id.rel1);



        }
    }
}
