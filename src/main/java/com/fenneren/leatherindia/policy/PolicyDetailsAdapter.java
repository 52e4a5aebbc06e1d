/*
 * Row adapter for the circular list. Each row shows a 1-based serial number, plus the policy name
 * and subject taken from two parallel lists at the same index.
 */
package com.fenneren.leatherindia.policy;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenneren.leather.india.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class PolicyDetailsAdapter extends ArrayAdapter<String> {
	public static final int progress_bar_type = 0;
	String[] againdate;
	String[] date;
	public File dir;
	public DownloadManager dm;
	public long enqueue;
	File f;
	public File filepath;
	public String fname;
	Context context;
	List<String> policyList = new ArrayList<String>();
	List<String> SubjectList = new ArrayList<String>();
	List<String> urlList = new ArrayList<String>();
	String[] extensions = { ".doc", ".pdf", ".png", ".jpg" };

	private ProgressDialog pDialog;
	public PolicyDetailsAdapter(Context context, List<String> policyList,
			List<String> SubjectList, List<String> urlList) {

		// The subject list is the one the base adapter counts, so the row count equals its size.
		// The policy name list must be at least as long, or get(position) throws
		// IndexOutOfBoundsException.
		super(context, R.layout.policy_view_listitem, SubjectList);
		this.context = context;
		this.policyList = policyList;
		this.SubjectList = SubjectList;
		this.urlList = urlList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not used. Passing parent with
		// false takes layout params from the list without attaching the row.
		LayoutInflater membersview = LayoutInflater.from(getContext());
		View customView = membersview.inflate(R.layout.policy_view_listitem,
				parent, false);

		Log.v("belove", "convert view");
		TextView txtsno, txtpolicy, txtsubj;

		txtsno = (TextView) customView.findViewById(R.id.textsno);
		txtpolicy = (TextView) customView.findViewById(R.id.policyname);
		txtsubj = (TextView) customView.findViewById(R.id.textsubject);

		// Position 0 shows as "1." and position 4 as "5.".
		txtsno.setText(Integer.toString((position+1))+".");
		txtpolicy.setText(policyList.get(position));
		txtsubj.setText(SubjectList.get(position));

		return customView;

	}
}
