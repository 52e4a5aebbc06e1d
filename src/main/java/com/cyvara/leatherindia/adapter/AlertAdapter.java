/*
 * Binds two parallel lists, messages and dates, to RecyclerView rows. Each row shows its 1-based
 * number, the message, and the date reordered from its dash-separated parts into slash-separated
 * day/month/year. The item count comes from the message list, so the date list needs an entry for
 * every message position.
 */
package com.cyvara.leatherindia.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.leather.india.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder>{
    List<String> date = new ArrayList<String>();
    List<String> msg = new ArrayList<String>();
    public ViewHolder viewHolder;
    String[] datesplit;



    /**
     * The caller's list references are stored directly, not copied, so later edits to those lists
     * appear once the adapter is notified.
     */
    public AlertAdapter(List<String> msg,List<String> date)
    {
        this.msg=msg;
        this.date=date;
        Log.v("inside myadap msgs",Integer.toString(this.msg.size()));
        Log.v("inside myadap date",Integer.toString(this.date.size()));
    }
    /**
     * Splits on "-" and joins the first three parts in reverse order, for example "A-B-C" becomes
     * "C/B/A". Parts after the third are dropped, and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String convertDate(String x)
    {
        datesplit=x.split("-");
        x=datesplit[2]+"/"+datesplit[1]+"/"+datesplit[0];
        return x;
    }

    @Override
    public int getItemCount() {
        return msg.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtViewTitle.setText(msg.get(position));
        String holdate=convertDate(date.get(position));
        Log.v("Date in Adapter",holdate);
        holder.textdate.setText(holdate);
        // position starts at 0, so the first row shows "1.".
        holder.sno.setText(Integer.toString(position + 1) + ".");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with a null parent, so the parent does not apply the layout params
        // of the row's root element.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alertview, null);
        // The field holds only the most recently created holder; each row keeps its own holder
        // through RecyclerView.
        viewHolder=new ViewHolder(itemLayoutView);
        Log.v("inside myadap msgs","viewhol");

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public TextView textdate;
        public TextView sno;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = (TextView) itemLayoutView.findViewById(R.id.editdat1);
            textdate = (TextView) itemLayoutView.findViewById(R.id.editname1);
            sno = (TextView) itemLayoutView.findViewById(R.id.textView1);
        }
    }

}
