/*
 * Shows the details of one MAI event and lets the user download and open its two attachments.
 * onCreate reads the event name, dates and programme text from the launching intent and wires
 * every button. If the device is online it runs GetDetails, which queries the Events table over
 * JDBC for fees, last date, country and attachment file names, then fills the views. Tapping an
 * attachment stores its URL in url and checks storage permission, resuming in
 * onRequestPermissionsResult if a request was needed. DownloadFile then confirms the file with a
 * HEAD request, saves it under CLE_Forms in external storage and opens it with an ACTION_VIEW
 * intent.
 */
package com.cyvara.leatherindia.maievent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.network.NetworkChecking;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.persistence.ServerConnection;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.register.RegisterActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Silences lint's new-API and SD-card-path warnings for the whole class.
 */
@SuppressLint({"NewApi", "SdCardPath"})
public class ViewMaiActivity extends Activity 
{
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	int id=1,f1;
	TextView  evename,start,end,pro,fee,ldate,cname,feelabele;
	TextView circulareattach,maiattach,maiform;
	Intent regint;
	// The JDBC handles are fields so that GetDetails can assign them on its worker thread and its
	// finally block can hand connection to ServerConnection.close.
	public Connection connection;
	public Statement stmt;
	public ResultSet rset;
	String fname1,fname2,fname3,fname4;
	String stevname,stdate,stedate,stpro,evetype;
	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0;
	// Holds the URL of the attachment last tapped; onRequestPermissionsResult reads it because the
	// permission callback receives no URL of its own.
	public String url="";
	// Both start as the bare Events folder and GetDetails replaces them with full attachment URLs,
	// so a tap before the query finishes, or after it finds no row, passes the folder URL to the
	// download.
	public String url2="http://cle.example/Events/";
	public String url3="http://cle.example/Events/";
	String extensions[]= {".doc",".pdf",".png",".jpg"};
	public ProgressDialog progressDialog;
	public File dir,filepath;
	File f;
	// Written by the permission paths; the download itself is started directly from those checks,
	// not from this flag.
	private boolean permissionGranted=true;
	private static final int REQUEST_STORAGE_PERMISSION = 100;
	private static final String TAG = ViewMaiActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_mai);
		regint=getIntent();
		evename=(TextView)findViewById(R.id.textView2);
		start=(TextView)findViewById(R.id.textView4);
		end=(TextView)findViewById(R.id.textView6);
		pro=(TextView)findViewById(R.id.textView8);
		fee=(TextView)findViewById(R.id.textView10);
		ldate=(TextView)findViewById(R.id.textView12);
		cname=(TextView)findViewById(R.id.textView14);
		feelabele=(TextView)findViewById(R.id.textView9);
		feelabele.setText("Event Fees");
		circulareattach=(TextView)findViewById(R.id.file2);
        maiattach=(TextView)findViewById(R.id.file3);
		// These extras are shown as-is, and stevname is also the parameter of the GetDetails
		// query.
		stevname=regint.getStringExtra("evenName");
		stdate=regint.getStringExtra("start");
		stedate=regint.getStringExtra("end");
		stpro=regint.getStringExtra("pro");
		checknet();
		circulareattach.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The URL goes into the field before the permission check because, when a request
				// is needed, the download resumes in onRequestPermissionsResult, which downloads
				// whatever url holds.
				url=url2;
				initPermission(url2);
			}
		});
		maiattach.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{

				url=url3;
				initPermission(url3);
			}
		});
		//menu
		TextView home=(TextView)findViewById(R.id.hometext);
		home.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent i=new Intent(ViewMaiActivity.this,HomeLeatherActivity.class);
				// NEW_TASK together with CLEAR_TASK discards the back stack, leaving the home
				// screen as the only activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		TextView menutext=(TextView)findViewById(R.id.hometext2);
		menutext.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// Acts as a back button.
				ViewMaiActivity.this.onBackPressed();
			}
		});
		RelativeLayout home2=(RelativeLayout)findViewById(R.id.home);
		home2.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent i=new Intent(ViewMaiActivity.this,HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		RelativeLayout menu=(RelativeLayout)findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Defining the PopupMenu
				final PopupMenu pm=new PopupMenu(ViewMaiActivity.this, v);
				// Setting a DissmissListener
				pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
					
					@Override
					public void onDismiss(PopupMenu arg0) {
						pm.dismiss();
					}
				});
				pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
				{
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Each known item opens its screen and returns true to consume the click;
						// any other id returns false.
						switch(item.getItemId())
						{
						case R.id.uitcmenu:
							startActivity(new Intent(ViewMaiActivity.this,UticListActivity.class));
							return true;
						case R.id.maimenu:
							startActivity(new Intent(ViewMaiActivity.this,MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							startActivity(new Intent(ViewMaiActivity.this,MdaEventListwiseActivity.class));
							return true;
						case R.id.membermenu:
							startActivity(new Intent(ViewMaiActivity.this,MemberActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(ViewMaiActivity.this,NotificationActivity.class));
							return true;
						case R.id.enquirymenu:
							// An enquiry from the menu is not tied to an event, so both extras are
							// empty strings.
							Intent in=new Intent(ViewMaiActivity.this,EnquiryActivity.class);
							in.putExtra("evetype","");
							in.putExtra("evenName","");
							startActivity(in);
							return true;
						case R.id.aboutmenu:
							startActivity(new Intent(ViewMaiActivity.this,AboutActivity.class));
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(ViewMaiActivity.this,WhatNewActivity.class));
							return true;

							case R.id.policy:
								startActivity(new Intent(ViewMaiActivity.this,PolicyActivity.class));
								return true;
						case R.id.alertmenu:
							startActivity(new Intent(ViewMaiActivity.this,AlertActivity.class));
							return true;
						default:
								return false;
						}
					}
				});
				pm.inflate(R.menu.popupmenu);
				// Displaying popup menu
				pm.show();
			}
		});
		Button MAIregistration=(Button)findViewById(R.id.button1);
		
		MAIregistration.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent i=new Intent(ViewMaiActivity.this,RegisterActivity.class);
				// Registration forwards the event name and the fixed type "MAIS"; the Enquiry
				// button below sends the same pair.
				i.putExtra("evenName", regint.getStringExtra("evenName"));
				i.putExtra("evetype","MAIS");
				Log.v("Event type", regint.getStringExtra("evenType"));
				startActivity(i);
			}
		});
		Button Enquiry=(Button)findViewById(R.id.button2);
		Enquiry.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent i=new Intent(ViewMaiActivity.this,EnquiryActivity.class);
				i.putExtra("evenName", regint.getStringExtra("evenName"));
				i.putExtra("evetype","MAIS");
				startActivity(i);
			}
		});
	}
	// Runs GetDetails only when NetworkChecking reports a connection; otherwise the connection
	// alert appears and the views keep their layout text.
	private void checknet() 
	{
		NetworkChecking nc=new NetworkChecking(ViewMaiActivity.this);
        boolean net=nc.CheckInternet();
        if(net)
        {
        	new GetDetails().execute();
        }
        else
        {
            showAlert();			
		}
	}
	// Shared by the offline case, the "unsuccess" query result and an offline download attempt.
	private void showAlert() 
	{
		AlertConnectionMessage am=new AlertConnectionMessage(ViewMaiActivity.this);
		am.AlertDialogShow("unsuccess");
	}
	// Loads the remaining event fields and the attachment URLs. doInBackground returns "success",
	// "Empty" or "unsuccess", and onPostExecute chooses the UI from that string.
	public class GetDetails extends AsyncTask<String, Void, String>
	{
		/**
		 * Results stay in task fields and reach the views only in onPostExecute, on the UI thread.
		 */
		String lastdate,fees,delefee,cuname,ldateapp;
		/**
		 * Becomes true when a row's delegateamount is exactly "0" and is never reset, so across
		 * several rows a single "0" is enough.
		 */
		boolean feestatus=false;
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(ViewMaiActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Cancelling the spinner only closes it; the task keeps running and still fills the
			// views.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading ...");
			progressDialog.setIcon(R.drawable.logo);  
			progressDialog.show(); 
		}
		protected String doInBackground(String... arg0) 
		{
			try 
			{
				ServerConnection conn=new ServerConnection();
				connection=conn.getConnection();
				// The event name is bound as a parameter, while the event type is fixed to MAI in
				// the SQL text.
				PreparedStatement ps=connection.prepareStatement("select chargeoftheevent,Lastdatetoapply,CountryName,EventDetails,MdaAtachment,CircularAttachment,delegateamount  from Events where nameoftheevent= ? and Eventtype='MAI'");
				ps.setString(1,stevname);
				stmt=ps;
				rset=ps.executeQuery();
				// Each matching row overwrites the fields, so when event names repeat the last row
				// wins.
				while(rset.next())
				{
					fees=rset.getString("chargeoftheevent");
					ldateapp=rset.getString("Lastdatetoapply");
					cuname=rset.getString("CountryName");
					delefee=rset.getString("delegateamount");
					// A null delegateamount throws here, and the catch reports it as "unsuccess".
					if(rset.getString("delegateamount").equals("0"))
					{
						feestatus=true;
					}
					// Spaces in stored file names become %20 so the URL can be opened;
					// DownloadFile turns %20 back into spaces for the local name. For example,
					// "Trade Fair.pdf" makes url2 end in "Trade%20Fair.pdf".
					url2= "http://cle.example/Events/"+rset.getString("CircularAttachment").replace(" ", "%20");
					url3= "http://cle.example/Events/"+rset.getString("MdaAtachment").replace(" ","%20");
					Log.v("url1",url2);
					Log.v("url2",url3);
				}
				// No matching row, or a null last date, is reported as "Empty", which shows "No
				// Record Found".
				if(ldateapp==null)
				{
					return "Empty";
				}
				// Keeps the first ten characters, the yyyy-MM-dd part of a timestamp; a shorter
				// string throws and ends as "unsuccess".
				ldateapp=ldateapp.substring(0, 10);
				lastdate=convertDate(ldateapp);
				if(lastdate.isEmpty())
				{
					return "Empty";
				}
				// The "Empty" returns skip these closes; the finally block runs on every path,
				// including those returns.
				rset.close();
				stmt.close();
				connection.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return "unsuccess";
			}
			finally
			{
				ServerConnection.close(connection);
			}
			return "success";
		}
		/**
		 * Splits on hyphens and reverses the parts, so yyyy-MM-dd becomes dd/MM/yyyy; input with
		 * fewer than two hyphens throws, and doInBackground catches it as "unsuccess".
		 */
		private String convertDate(String originalDate)
		{
			String[] todate1=originalDate.split("-");
			String ldate=todate1[2]+"/"+todate1[1]+"/"+todate1[0];
			return ldate;
		}
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(result.equals("success"))
			{
				// A non-zero delegate amount is shown under "Delegate Fees"; a "0" shows the event
				// charge under "Event Fees". Both branches fill the other fields the same way.
				if(!feestatus)
				{
					fee.setText(getResources().getString(R.string.Rs)+" "+delefee);
					feelabele.setText("Delegate Fees");
					evename.setText(stevname);
					start.setText(stdate);
					end.setText(stedate);
					pro.setText(stpro);
					ldate.setText(lastdate);
					cname.setText(cuname);
				}
				else
				{
					feelabele.setText("Event Fees");
					fee.setText(getResources().getString(R.string.Rs)+" "+fees);
					evename.setText(stevname);
					start.setText(stdate);
					end.setText(stedate);
					pro.setText(stpro);
					ldate.setText(lastdate);
					cname.setText(cuname);
				}
			}
			else if(result.equals("unsuccess"))
			{
				showAlert();
			}
			else
			{
				// Reached only for "Empty".
				AlertDialog alertDialog  = new AlertDialog.Builder(ViewMaiActivity.this).create();
				alertDialog.setTitle("CLE");
				alertDialog.setMessage("No Record Found");
				alertDialog.setIcon(R.drawable.newlogo);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
				    {
						dialog.cancel();
				    }
				});
				alertDialog.show(); 
			}
		}
	}
	// Downloads at once if write permission is already held; otherwise it requests write and read
	// together, and the download resumes in onRequestPermissionsResult using the url field.
	private void initPermission(String url)
	{
		if (ActivityCompat.checkSelfPermission(ViewMaiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(ViewMaiActivity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_STORAGE_PERMISSION);
		} else
		{
			permissionGranted = true;
			downloadFile(url);
		}
	}
	// requestCode is not checked. An empty grantResults, which the platform delivers when the
	// request is interrupted, does nothing.
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0)
		{
			permissionGranted = true;
			// Rechecks each requested permission directly rather than reading grantResults; a
			// single denial clears permissionGranted.
			for (String permission : permissions)
			{
				if (ActivityCompat.checkSelfPermission(ViewMaiActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
				{
					permissionGranted = false;
				}
			}
			if (permissionGranted)
			{
				downloadFile(url);
			} else
			{
				// Copied into finals so the Yes handler can repeat the exact same request.
				final int requestCodeId = requestCode;
				final String[] permissionsIds = permissions;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewMaiActivity.this);
				alertDialogBuilder.setTitle("Location");

				// set dialog message
				alertDialogBuilder.setMessage("You did not give permission to access your Device Storage. Do want to give permission to Access the Device Storage").setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// ask for the storage permissions again
						requestManualPermission(permissionsIds, requestCodeId);
						permissionGranted = true;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.dismiss();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		}
	}
	// Its result returns to onRequestPermissionsResult, so a grant there starts the download.
	private void requestManualPermission(String permissions[], int requestCode)
	{
		ActivityCompat.requestPermissions(ViewMaiActivity.this, permissions, requestCode);
	}
	// Connectivity is checked again at download time; offline shows the same connection alert as
	// the detail load.
	protected void downloadFile(String url) {
		NetworkChecking nc = new NetworkChecking(ViewMaiActivity.this);
		boolean net = nc.CheckInternet();
		if (net) {
			// Executing AsyncTask; it checks first that the file exists
			new DownloadFile().execute(url);
		} else {
			showAlert();
		}
	}
	public boolean exists(String URLName){
		try {
			// permitAll lifts the StrictMode network check on the calling thread, which here is
			// the DownloadFile worker thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// setFollowRedirects is static and applies to every HttpURLConnection created
			// afterwards in the process; with it off, a redirect answers with its 3xx code and the
			// file counts as missing.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con =
					(HttpURLConnection) new URL(URLName).openConnection();
			// HEAD fetches only the headers; any code other than 200, or any exception, yields
			// false.
			con.setRequestMethod("HEAD");
			return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	// Shown for any non-null DownloadFile result, that is "missing" or "error".
	public void showdownalert()
	{
		AlertDialog alertDialog  = new AlertDialog.Builder(ViewMaiActivity.this).create();
		alertDialog.setTitle("CLE");
		alertDialog.setMessage("No Downloads Found");
		alertDialog.setIcon(R.drawable.newlogo);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    switch (id) 
	    {
	    // progress_bar_type is 0, so showDialog(0) builds this horizontal 0–100 bar. It is kept in
	    // pDialog, which onProgressUpdate and DownloadFile.onPostExecute use.
	    case progress_bar_type:
	        pDialog = new ProgressDialog(ViewMaiActivity.this);
	        pDialog.setMessage("Downloading file. Please wait...");
	        pDialog.setIndeterminate(false);
	        pDialog.setMax(100);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        pDialog.setCancelable(true);
	        pDialog.show();
	        return pDialog;
	    default:
	        return null;
	    }
	}
	/** The type a downloaded file is opened as, from its extension; the notices and MDA screens use it too. */
	public static String viewerType(String name)
	{
	    if(name.endsWith(".doc")||name.endsWith(".docx"))
	    {
	    	return "application/msword";
	    }
	    else if(name.endsWith(".pdf"))
	    {
	    	return "application/pdf";
	    }
	    else if(name.endsWith(".png")||name.endsWith(".jpg"))
	    {
	    	return "image/*";
	    }
	    else
	    {
	    	return "application/*";
	    }
	}
	// doInBackground returns null on success and "missing" or "error" on failure; onPostExecute
	// opens the file only when the result is null.
	class DownloadFile extends AsyncTask<String, String, String> 
	{          
		/**
		 * Evaluated when the task object is constructed, on the UI thread.
		 */
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();  
	    @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	        showDialog(progress_bar_type);  
	        Log.v("Path", root);
	    }
	    @Override
	    protected String doInBackground(String... f_url) 
	    {
	        int count;
	        try 
	        {
	            if(!exists(f_url[0]))
	            {
	                return "missing";
	            }
	            URL url = new URL(f_url[0]);
	            URLConnection conection = url.openConnection();
	            conection.connect();
	            // this will be useful so that you can show a tipical 0-100%
	            // progress bar
	            int lenghtOfFile = conection.getContentLength();
	            // download the file
	            InputStream input = new BufferedInputStream(url.openStream(), 8192);
	            // A File built from the URL string is used only for getName(), the last path
	            // segment. It is kept in the activity field f so that onPostExecute can rebuild
	            // the same local path.
	            f=new File(f_url[0]);
	            // Files land in CLE_Forms under external storage, and mkdirs creates any missing
	            // parent folders.
	            File dir = new File(root + "/CLE_Forms/");
	         // have the object build the directory structure, if needed.
	            if(!dir.exists())
	            {
	            dir.mkdirs();
	            }
	            // Output stream
	            OutputStream output = new FileOutputStream(root+"/CLE_Forms/"+f.getName().replace("%20", " "));

	            Log.v("File Name ===", root+f.getName());
	            
	            byte data[] = new byte[1024];
	            // total is a long, so total*100 cannot overflow int on large files.
	            long total = 0;
	            while ((count = input.read(data)) != -1) 
	            {
	                // Example: with a 4096-byte content length and 1024 bytes read so far,
	                // (1024*100)/4096 gives 25 for the bar.
	                total += count;
	                // publishing the progress....
	                // After this onProgressUpdate will be called
	                publishProgress(""+(int)((total*100)/lenghtOfFile));
	                // writing data to file
	                output.write(data, 0, count);
	            }
	            // flushing output
	            output.flush();
	            // closing streams
	            output.close();
	            input.close();
	            
	        } catch (Exception e) 
	        {
	            // Any failure here, including a zero content length dividing the percentage, ends
	            // as "error".
	            Log.e("Error in downloads: ", String.valueOf(e.getMessage()));
	            return "error";
	        }
	        // null is the success signal that onPostExecute checks.
	        return null;
	    }
	    /**
	     * Updating progress bar
	     * */
	    protected void onProgressUpdate(String... progress) 
	    {
	   // setting progress percentage
	   pDialog.setProgress(Integer.parseInt(progress[0]));
	   }
	    @Override
	    protected void onPostExecute(String string) 
	    {
	        pDialog.dismiss();
	        super.onPostExecute(string);
	        if(string!=null)
	        {
	        	showdownalert();
	        	return;
	        }
	        // Rebuilds the path written in doInBackground from the same f and the same %20
	        // replacement.
	        File file = new File(root+"/CLE_Forms/", f.getName().replace("%20"," ")); 
	        Intent intent = new Intent(Intent.ACTION_VIEW);  
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
			{
				try 
				{
					StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
				} catch (NoSuchMethodException e)
				{
					e.printStackTrace();
				} catch (IllegalAccessException e)
				{
					e.printStackTrace();
				} catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
			}
	        Uri uri = Uri.fromFile(file);
	        // The MIME type from viewerType decides which installed apps are offered to open the
	        // file.
	        intent.setDataAndType(uri, viewerType(f.getName()));
	        try 
	        {
	            startActivity(intent);
	        } 
	        catch(ActivityNotFoundException e) 
	        {
	            // No installed app handles the type, so the user is offered a Play Store search
	            // instead.
	            AlertDialog.Builder builder = new AlertDialog.Builder(ViewMaiActivity.this);
	            builder.setTitle("No Application Found");
	            builder.setMessage("Download application from Android Market?");
	            builder.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() 
	            {
	            public void onClick(DialogInterface dialog, int id) 
	            {
	                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	                marketIntent.setData(Uri.parse("https://play.google.com/store/search?q=adobe%20reader"));                                
	                startActivity(marketIntent);
	            }
	            }); 
	            builder.setNegativeButton("No, Thanks", null);
	            builder.create().show();  
	        }
	        catch (Exception e) 
	        {
	            // Any other failure to start the viewer is only logged.
	            Log.v("Error", String.valueOf(e.getMessage()));
	        }
	    }
	}   
}
