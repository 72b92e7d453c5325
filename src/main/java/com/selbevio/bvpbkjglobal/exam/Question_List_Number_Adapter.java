/*
 * Binds each map of the question list to one numbered tile. The tile's text is the map's "Sno"
 * value, and its background turns green once "QuestionAttemptedAnswer" holds anything but an empty
 * string. A tap passes the tile's current adapter position to the static
 * Demo_QuestionMainActivity.displayQuestion. The adapter stores the list it was given, not a copy,
 * so changes the exam screen makes to those maps show once the rows are rebound.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.demoexam.Demo_QuestionMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The strip of question numbers in the exam screen: answered questions are marked green, and a
 * tap shows that question.
 */
public class Question_List_Number_Adapter extends RecyclerView.Adapter<Question_List_Number_Adapter.MyViewHolder> {

    private final Activity activity;
    /**
     * Position i of this list is tile i, so the list's order is the order the number strip shows.
     */
    private final ArrayList<HashMap<String, String>> questionList;

    public Question_List_Number_Adapter(Activity activity, ArrayList<HashMap<String, String>> questionList) {
        this.activity = activity;
        this.questionList = questionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.question_number_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HashMap<String, String> question = questionList.get(position);
        holder.txt_number.setText(question.get("Sno"));
        // Only an empty string counts as unanswered; a map with no such key gives null here, which
        // also turns the tile green.
        boolean attempted = !"".equals(question.get("QuestionAttemptedAnswer"));
        holder.txt_number.setBackgroundResource(attempted ? R.drawable.bg_rectangle_round_home_green : R.drawable.bg_rectangle_round_home);
        holder.txt_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tile is clicked rather than captured at bind time,
                // so the tile opens the right question even after rows shift.
                Demo_QuestionMainActivity.displayQuestion(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_number;

        public MyViewHolder(View view) {
            super(view);
            txt_number = view.findViewById(R.id.txt_number);
        }
    }
}
