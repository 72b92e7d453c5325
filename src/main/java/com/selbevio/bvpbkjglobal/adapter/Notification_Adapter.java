/*
 * Shows Notification_Data items as plain text rows from the notification_list layout, with a
 * title, a description and the item's RTS value in the date slot. The rows have no click handling
 * and no image loading, so binding only copies three strings. The caller's list is kept as given,
 * and the row count follows its size.
 */
package com.selbevio.bvpbkjglobal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.bvpbkjglobal.R;
import com.selbevio.bvpbkjglobal.model.Notification_Data;

import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ViewHolder> {

    private List<Notification_Data> list_data;
    private Context context;
    String ExamID;


    public Notification_Adapter(List<Notification_Data> list_data, Context context) {
        this.list_data = list_data;
        this.context=context;
    }

    @Override
    public Notification_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, the row gets its layout params from the RecyclerView, and
        // RecyclerView attaches the row itself.
        View listItem= layoutInflater.inflate(R.layout.notification_list, parent, false);
        Notification_Adapter.ViewHolder viewHolder = new Notification_Adapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Notification_Adapter.ViewHolder holder, int position) {
        final Notification_Data listData = list_data.get(position);

        // Binding has no branches, so every row reuses the same three TextViews and each bind
        // overwrites the text left by the previous item.
        holder.exam_name.setText(listData.getTitle());
        holder.exam_des.setText(listData.getDescri());
        holder.date.setText(listData.getRTS());




    }



    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null. If the caller changes it, the
        // RecyclerView must be notified before it shows the change.
        return list_data.size();
    }




    /**
     * Looks up the row's views once. The ids differ from the subject layout because this holder
     * inflates notification_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView exam_image;
        private TextView exam_name,exam_des,date;
        public RelativeLayout rel1;



        public ViewHolder(View itemView) {
            super(itemView);


            exam_name=itemView.findViewById(R.id.notification_title);
            exam_des=itemView.findViewById(R.id.notification_desc);
            date=itemView.findViewById(R.id.noti_date);
            rel1 =itemView.findViewById(R.id.rel1);



        }
    }
}
