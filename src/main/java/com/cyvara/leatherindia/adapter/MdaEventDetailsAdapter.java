/*
 * Binds rows for a second event list the same way MaiEventDetailsAdapter does. getView inflates a
 * new row for each position and fills the number, event name, country and products from parallel
 * lists read at that position. Each date is cut to ten characters and shown as day/month/year, and
 * the attachment list affects only the row background. The base ArrayAdapter counts rows from
 * eventname, so every other list needs at least as many entries. Row views are gathered in a
 * ContactHolder2.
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
public class MdaEventDetailsAdapter extends ArrayAdapter<String>
{
    List<String> countryName=new ArrayList<String>();
    List<String> edate=new ArrayList<String>();
    List<String> eventname=new ArrayList<String>();
    List<String> evetype=new ArrayList<String>();
    List<String> products=new ArrayList<String>();
    List<String> sdate=new ArrayList<String>();
    /**
     * These default empty lists are replaced by the constructor arguments before any row is drawn.
     */
    List<String> circularattachment=new ArrayList<String>();

    Context context;
    String[] date;
    String[] againdate;
    private String rowStartDate;
    private String rowEndDate;





    public MdaEventDetailsAdapter(Context context, List<String> eventname, List<String> sdate
            , List<String> edate, List<String> products, List<String> circularattachment
            , List<String> evetype, List<String> countryName) {
        // eventname drives the base class's count, so the other lists must line up with it by
        // position.
        super(context, R.layout.eventdetails_view_listitem,eventname);
        this.context=context;
        this.eventname=eventname;
        this.sdate=sdate;
        this.edate=edate;
        this.products=products;
        this.evetype=evetype;
        this.countryName=countryName;
        this.circularattachment=circularattachment;

    }


    /**
     * Example: "A-B-C" becomes "C/B/A"; fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String convertEndDate(String date1)
    {
        date=date1.split("-");
        return date[2]+"/"+date[1]+"/"+date[0];
    }

    private String convertStartDate(String date1)
    {
        againdate=date1.split("-");
        return againdate[2]+"/"+againdate[1]+"/"+againdate[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflate= LayoutInflater.from(getContext());
        // convertView is overwritten with a new inflation, so rows are never reused; false keeps
        // the row detached from parent.
        convertView =inflate.inflate(R.layout.eventdetails_view_listitem,parent,false);

        Log.v("belove","convert view");

        // The holder is local and is not stored as the row's tag, so it exists only for this call.
        ContactHolder2 holder=new ContactHolder2();
        holder.sno=(TextView)convertView.findViewById(R.id.textsno);
        holder.countryname=(TextView)convertView.findViewById(R.id.textcname);
        holder.eventname=(TextView)convertView.findViewById(R.id.textename);
        holder.sdate=(TextView)convertView.findViewById(R.id.textsdate);
        holder.edate=(TextView)convertView.findViewById(R.id.textedate);
        holder.product=(TextView)convertView.findViewById(R.id.textproduct);

        holder.sno.setText(Integer.toString(position+1)+".");
        holder.eventname.setText(eventname.get(position));
        holder.countryname.setText(countryName.get(position));
        holder.product.setText(products.get(position));


        rowStartDate=sdate.get(position);
        rowEndDate=edate.get(position);


        // The first ten characters feed the convert methods; a shorter string throws
        // StringIndexOutOfBoundsException.
        rowStartDate=rowStartDate.substring(0, 10);
        rowEndDate=rowEndDate.substring(0, 10);
        rowStartDate=convertStartDate(rowStartDate);
        rowEndDate=convertEndDate(rowEndDate);
        holder.sdate.setText(rowStartDate);
        holder.edate.setText(rowEndDate);

        Log.i("start date from convert",rowStartDate);
        Log.i("end date from convert",rowEndDate);
        Log.v("inside","above all");
        // A null entry leaves the inflated background as it is; otherwise only an exact "Yes"
        // takes the first branch.
        if(circularattachment.get(position)!=null)
        {


            if(circularattachment.get(position).equals("Yes"))
            {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.textback));
                Log.v("inside yes","white");
            }
            else
            {
                Log.v("inside  no","Green");
                convertView.setBackgroundColor(context.getResources().getColor(R.color.textback));
            }
        }


        return convertView;
    }

}
