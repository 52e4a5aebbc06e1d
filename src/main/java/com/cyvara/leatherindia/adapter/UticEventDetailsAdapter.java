/*
 * An ArrayAdapter that fills list rows with a serial number, an event name, and a start and end
 * date rewritten from dash-separated year-month-day to day/month/year. The lists are read in
 * parallel by position. eventname is also handed to the superclass, so its length sets the row
 * count, and sdate and edate must be at least that long. getView reuses a recycled row when one is
 * given and inflates a new one otherwise, then binds all fields on every call.
 */
package com.cyvara.leatherindia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenneren.leather.india.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class UticEventDetailsAdapter extends ArrayAdapter<String> {
    Context context;
    List<String> eventname = new ArrayList<>();
    List<String> edate = new ArrayList<>();
    List<String> url = new ArrayList<>();
    List<String> sdate = new ArrayList<>();
    /**
     * Scratch arrays that each conversion overwrites, so they only ever hold the most recent
     * split.
     */
    String[] date,againdate;
    public UticEventDetailsAdapter(Context context, List<String> eventname, List<String> sdate, List<String> edate, List<String> url) {
        super(context, R.layout.uticeventdetails_view_listitem, eventname);
        this.context = context;
        this.eventname=eventname;
        this.sdate=sdate;
        this.edate=edate;
        this.url=url;
    }

    /**
     * Splits on '-' and joins the pieces in reverse order, so "Y-M-D" becomes "D/M/Y". An input
     * with fewer than three dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    private String convertEndDate(String newdate){
        date = newdate.split("-");
        String formatedate = date[2]+"/"+date[1]+"/"+date[0];
        return formatedate;
    }
    /**
     * Same conversion as convertEndDate, but it writes its split into againdate instead of date.
     */
    private String convertStartDate(String newdate){
        againdate = newdate.split("-");
        String formatedate = againdate[2]+"/"+againdate[1]+"/"+againdate[0];
        return formatedate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if(convertView == null){
            // Inflates with the parent for layout params but does not attach, since the list
            // attaches the returned row itself.
            rowView= LayoutInflater.from(getContext()).inflate(R.layout.uticeventdetails_view_listitem,parent,false);
            Log.v("belove","convert view");
        }
        // bind every time so recycled rows show the current position's data
        TextView sno =(TextView) rowView.findViewById(R.id.textsno);
        TextView name =(TextView) rowView.findViewById(R.id.evename);
        TextView sdatetv =(TextView) rowView.findViewById(R.id.textsdate);
        TextView edatetv=(TextView) rowView.findViewById(R.id.textedate);
        // Adds one so the first row is numbered "1." and not "0.".
        sno.setText(Integer.toString(position+1)+".");
        name.setText(eventname.get(position));
        String st1 = sdate.get(position);
        String st2=edate.get(position);
        Log.i("start date",sdate.get(position));
        Log.i("end date",edate.get(position));
        // substring(0, 10) throws StringIndexOutOfBoundsException if a date string is shorter than
        // 10 characters.
        String str = st1.substring(0, 10);
        String str1=st2.substring(0, 10);
        String rowStartDate=convertStartDate(str);
        String rowEndDate=convertEndDate(str1);
        sdatetv.setText(rowStartDate);
        edatetv.setText(rowEndDate);
        Log.i("start date",rowStartDate);
        Log.i("end date",rowEndDate);

        Log.v("inside","above all");
        return rowView;
    }


}
