/*
 * Shows a list of string maps as single-line text rows, reading each row's text from the map's
 * "Text" key. The inflater is taken once from the system service in the constructor and reused for
 * every row. A row whose map has no "Text" key gets null text, which a TextView displays as empty.
 */
package com.selbevio.bvpbkjglobal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Rules_list_Adapter extends RecyclerView.Adapter<Rules_list_Adapter.MyViewHolder> {

    Context context;
    LayoutInflater inflater = null;
    public ArrayList<HashMap<String, String>> array_List;

    public Rules_list_Adapter(Context context, ArrayList<HashMap<String, String>> array_List) {
        this.array_List = array_List;
        // Getting the inflater here means onCreateViewHolder depends on the context passed to the
        // constructor, not on the parent's context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_text;

        public MyViewHolder(View view) {
            super(view);

            txt_text = view.findViewById(R.id.txt_text);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.adapter_rules_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while reading the map or setting the text is printed and the row keeps its
        // previous text. One example is a map missing at this position.
        try {
            holder.txt_text.setText(array_List.get(position).get("Text"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The public list can be swapped by callers, and the row count always reads the current
        // field.
        return array_List.size();
    }


}
