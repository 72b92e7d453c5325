/*
 * Shows Subject_Data items as rows with a course name, a description, an RTS date and a
 * Picasso-loaded icon. Tapping a row opens ExamActivity and passes along that item's SubjectID. It
 * uses the same subject_data layout as MockupAdapter, but fills the date view instead of hiding
 * it. The caller's list is kept as given, and the row count follows its size.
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
import com.selbevio.bvpbkjglobal.ExamActivity;
import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.model.Subject_Data;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

    private List<Subject_Data> list_data;
    private Context context;
    String SubjectID;


    public SubjectAdapter(List<Subject_Data> list_data, Context context) {
        this.list_data = list_data;
        // The context loads icons and starts ExamActivity, so it must be able to launch
        // activities.
        this.context=context;
    }

    @Override
    public SubjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.subject_data, parent, false);
        SubjectAdapter.ViewHolder viewHolder = new SubjectAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubjectAdapter.ViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this exact item.
        final Subject_Data listData = list_data.get(position);

        SubjectID=listData.getSubjectID();
        holder.exam_name.setText(listData.getCourseName());
        try {
            // Picasso shows the blue placeholder while the icon loads and the red drawable if the
            // load fails. The catch only covers exceptions raised while the request is being
            // built.
            Picasso.with(context).load(listData.getSubjectIconImage()).error(R.drawable.rounded_rectangle_rad).placeholder(R.drawable.rounded_rectangle_blue).into(holder.exam_image);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.exam_des.setText(listData.getSubjectDescription());
        holder.date.setText(listData.getRTS());
        // Rebinding replaces the listener, so a recycled row always opens the subject it is
        // currently showing.
        holder.rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the SubjectID is sent, so ExamActivity must look up everything else from
                // that id.
                Intent i = new Intent(context, ExamActivity.class);
                i.putExtra("SubjectID",listData.getSubjectID());
                context.startActivity(i);
            }
        });

    }



    @Override
    public int getItemCount() {
        return list_data.size();
    }




    /**
     * Caches the row's child views once, when the row is inflated.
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
