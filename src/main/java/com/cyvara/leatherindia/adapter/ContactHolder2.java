/*
 * Holds the six row views that MdaEventDetailsAdapter.getView fills; viewdetails is never assigned
 * there.
 */
package com.cyvara.leatherindia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder2
{

    public ImageView viewdetails;
    public TextView sno;
    public TextView countryname;
    public TextView eventname;
    public TextView sdate;
    public TextView product;
    public TextView edate;

}
