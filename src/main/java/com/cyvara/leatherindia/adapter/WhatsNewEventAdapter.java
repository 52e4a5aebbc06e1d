/*
 * A RecyclerView adapter for "what's new" event rows, each showing a serial number, a name, a
 * what's-new text and a last date converted to day/month/year. NameList sets the row count.
 * whatsNewList and lastDateList are read at the same index, so both must be at least as long.
 * onCreateViewHolder inflates a row and caches its four text views, and onBindViewHolder fills
 * them for a position.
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

public class WhatsNewEventAdapter extends RecyclerView.Adapter<WhatsNewEventAdapter.ViewHolder> {
    List<String> NameList=new ArrayList<>();
    ArrayList<String> sdateList=new ArrayList<>();
    ArrayList<String> edateList=new ArrayList<>();
    ArrayList<String> chargeList=new ArrayList<>();
    ArrayList<String> lastDateList=new ArrayList<>();
    ArrayList<String> countryList=new ArrayList<>();
    ArrayList<String> whatsNewList=new ArrayList<>();
    /**
     * Scratch array that convertDate overwrites on each call.
     */
    private String[] date;

    /**
     * Only the name, last-date and what's-new lists come from the caller, and each is kept by
     * reference. The other list fields stay at their empty initial values.
     */
    public WhatsNewEventAdapter(List<String> nameList, ArrayList<String> lastDateList,ArrayList<String> whatsNewList) {
        NameList = nameList;
        this.lastDateList = lastDateList;
        this.whatsNewList=whatsNewList;
    }
    /**
     * Reverses the three dash-separated parts, so "Y-M-D" becomes "D/M/Y". Fewer than three parts
     * throws ArrayIndexOutOfBoundsException.
     */
    private String convertDate(String newdate){
        date = newdate.split("-");
        String formatedate = date[2]+"/"+date[1]+"/"+date[0];
        return formatedate;
    }

    @Override
    public int getItemCount() {
        return NameList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        viewHolder.name.setText(NameList.get(i));
        // Shows position + 1, so the first row reads "1.".
        viewHolder.sno.setText(Integer.toString(i+1)+".");
        viewHolder.whatnew.setText(whatsNewList.get(i));
        // Keeps the first 10 characters. A shorter string throws StringIndexOutOfBoundsException.
        String letdate=lastDateList.get(i).substring(0, 10);
        // The 10-character prefix is what convertDate splits into year, month and day.
        String ldate=convertDate(letdate);
        viewHolder.last.setText(ldate);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.whatsnew_event, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    // create ViewHolder class
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView sno;
        public TextView whatnew;
        public TextView last;
        /**
         * Looks up the four text views once per inflated row, so onBindViewHolder only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            name=(TextView)itemView.findViewById(R.id.name);
            sno=(TextView) itemView.findViewById(R.id.sno);
            whatnew=(TextView)itemView.findViewById(R.id.newtext);
            last=(TextView)itemView.findViewById(R.id.last);
        }
    }
}
