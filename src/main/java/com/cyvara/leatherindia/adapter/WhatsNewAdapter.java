/*
 * A RecyclerView adapter that shows each string in event as a numbered row. getItemCount and
 * onBindViewHolder both read the same list by position. onCreateViewHolder inflates a row and
 * looks up its two text views once through ViewHolder.
 */
package com.cyvara.leatherindia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.leather.india.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty initial list with the caller's list, which is kept by
     * reference.
     */
    List<String> event = new ArrayList<>();

    public WhatsNewAdapter(List<String> event) {
        this.event=event;
    }

    @Override
    public int getItemCount() {
        return event.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        viewHolder.newevent.setText(event.get(i));
        // Numbering starts at 1, so position 0 shows "1.".
        viewHolder.sno.setText(Integer.toString(i+1)+".");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.what_new_view, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView newevent;
        public TextView sno;

        /**
         * Finds both text views once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            newevent=(TextView)itemView.findViewById(R.id.newtext);
            sno=(TextView)itemView.findViewById(R.id.sno);
        }
    }
}
