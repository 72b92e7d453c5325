/*
 * Binds a list of subject rows, each a map of string fields, to RecyclerView items, and starts the
 * question screen for subjects not yet attempted. onBindViewHolder fills in the name and
 * description and picks an icon from SubjectStatus. It also attaches a click listener that either
 * opens QuestionMainActivity with the subject id and closes the host screen, or shows a toast. The
 * list is held in a static field, so the most recently built adapter decides what every instance
 * shows and counts.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for loading the subject list into a recycler view.
 */
public class Subject_List_Adapter extends RecyclerView.Adapter<Subject_List_Adapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Static and shared, so constructing another adapter replaces the list for all existing ones.
     */
    public static  ArrayList<HashMap<String, String>> subjectList;
    private String TAG = Subject_List_Adapter.class.getSimpleName();

    public Subject_List_Adapter(Context context, ArrayList<HashMap<String, String>> subjectList) {
        // The context must be an Activity, because the click handler casts it in order to finish
        // it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Subject_List_Adapter.subjectList = subjectList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.subject_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Selecting the view while it is single-line lets a long name scroll if the layout
            // sets marquee ellipsizing.
            holder.tv_subject_name.setSelected(true);
            holder.tv_subject_name.setSingleLine(true);
            holder.tv_subject_name.setText(subjectList.get(position).get("SubjectName"));
            holder.tv_subject_ttl_question.setText(subjectList.get(position).get("SubjectDescription"));
            // A status of "N" in any letter case marks an open subject; any other value shows the
            // failed icon and blocks the click. A row without SubjectStatus throws, and the
            // exception is caught below, leaving the icon and listener from any earlier binding of
            // that holder.
            if (subjectList.get(position).get("SubjectStatus").equalsIgnoreCase("N")){
                holder.iv_subjects_iconssts.setBackgroundResource(R.drawable.icon_succes);
            }else {
                holder.iv_subjects_iconssts.setBackgroundResource(R.drawable.icon_failed);
            }
            holder.ll_subject_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read again at click time from the shared list, using the
                    // position captured when the row was bound.
                    if (subjectList.get(position).get("SubjectStatus").equalsIgnoreCase("N")){
                        Intent intent=new Intent(context, QuestionMainActivity.class);
                        // A missing SubjectID is sent as the text "null" because of the string
                        // concatenation.
                        intent.putExtra("subjectid",""+subjectList.get(position).get("SubjectID"));
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }else {
                        Toast.makeText(context, "Already took the exam for this subject !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list rather than a per-adapter copy.
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subject_name, tv_subject_ttl_question;
        ImageView iv_subjects_icons,iv_subjects_iconssts;
        LinearLayout ll_subject_head;

        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = view.findViewById(R.id.tv_subject_name);
            tv_subject_ttl_question = view.findViewById(R.id.tv_subject_ttl_question);
            iv_subjects_icons = view.findViewById(R.id.iv_subjects_icons);
            iv_subjects_iconssts = view.findViewById(R.id.iv_subjects_iconssts);
            ll_subject_head = view.findViewById(R.id.ll_subject_head);
        }
    }
}
