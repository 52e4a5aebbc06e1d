/*
 * Collects an event enquiry from a form and, on submit, both emails it and stores it as a database
 * row. onCreate fills and locks the event fields from the launching intent, and wires up
 * validation, a date picker and navigation. A valid submit goes through checkInternet to the
 * EnterDetails task. That task copies the field text on the UI thread, sends the mail and runs the
 * insert on a background thread, then clears the form or shows a connection alert. The picked date
 * is shared between the picker and the task through the startdate field.
 */
package com.cyvara.leatherindia.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.home.Mail;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.network.NetworkChecking;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.persistence.ServerConnection;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Form views, the picker and the progress dialog are instance fields so the listeners and the
 * inner task can reach them after onCreate returns.
 */
@SuppressLint("NewApi")
public class EnquiryActivity extends Activity
{
	protected static final int PICKFILE_REQUEST_CODE = 3;
	private EditText evetype;
	EditText evetname,cmpyname,pname,email,phone,date,enquiry,status;
	Intent enqint;
	TextView hometxt2;
	
	 DatePickerDialog datePickerDialog;
		 String startdate;
	
	 /**
	  * Created in onPreExecute and dismissed in onPostExecute of each EnterDetails run.
	  */
	 public ProgressDialog progressDialog;
	 public String emailad;
	 public Connection con;
	    public Statement stmt;
	    public ResultSet rset;

	    String evnttype;
	    
	/**
	 * Set by doInBackground, then closed both inside its try block and again in its finally block.
	 */
	public Connection connection;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enquiry);
		 
		enqint=getIntent();
		
		evetype=(EditText) findViewById(R.id.evetype);
		evetname=(EditText) findViewById(R.id.textView9);
		
		cmpyname=(EditText) findViewById(R.id.editText2);
		pname=(EditText) findViewById(R.id.editText3);
		email=(EditText) findViewById(R.id.editText4);
		phone=(EditText) findViewById(R.id.editText5);
		date=(EditText) findViewById(R.id.editText6);
		enquiry=(EditText) findViewById(R.id.editText7);
		evetype.setText(enqint.getStringExtra("evetype"));
		evetname.setText(enqint.getStringExtra("evenName"));
		
		// An empty event type means the screen was opened from the menu's enquiry item, which
		// passes blank extras, so both event fields stay editable. Otherwise they are filled by
		// the caller and locked, and the cursor starts on the company name.
		if(enqint.getStringExtra("evetype").isEmpty())
		{
			evetype.requestFocus();
			evetype.setFocusable(true);
			evetname.setFocusable(true);
		}
		else
		{
			evetype.setFocusable(false);
			evetname.setFocusable(false);
			cmpyname.requestFocus();
		}
		// Kept only for the log line below; the views already hold the extra's text.
		evnttype=enqint.getStringExtra("evetype");
		Log.v("event type regint", evnttype);
		evetype.setText(enqint.getStringExtra("evetype"));
		
		Button b1=(Button) findViewById(R.id.button1);
		
		b1.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// These checks mark fields with an error; the submission starts only when none fails.
				if(evetname.length()<=0)
				{
					evetname.setError("Enter Event Name");
				}
				if(cmpyname.length()<=0)
				{
					cmpyname.setError("Enter Company Name");
				}
				if(pname.length()<=0)
				{
					pname.setError("Enter Name");
				}
				
				if(email.length()<=0)
				{
					email.setError("Enter Email");
				}
				if(phone.length()<=0)
				{
					phone.setError("Enter Contact Number");
				
				}
				if(enquiry.length()<=0)
				{
					enquiry.setError("Enter Enquiry");
				
				}
				// Submission starts only when the email matches the platform address pattern and
				// no other field is empty.
				if(emailValidator(email.getText().toString())==false)
				{
					Log.v("Email ", "false"+email.getText().toString());
					// An empty email also lands here, since emailValidator rejects empty text, so
					// this message replaces the "Enter Email" error set above.
					email.setError("Enter Vaild Email ID");
				}
				else if(evetname.length()>0 && cmpyname.length()>0 && pname.length()>0 && phone.length()>0 && enquiry.length()>0)
				{
					Log.v("Email ", "true"+email.getText().toString());
					// Reached only with a valid email and the five other text fields non-empty;
					// the date field is not among the checks, so startdate can still be null when
					// the task runs.
					checkInternet();
				
				}
				
			}
		}); 
		
		TextView hometxt=(TextView) findViewById(R.id.hometext);
		hometxt.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(EnquiryActivity.this,HomeLeatherActivity.class);
				// Clearing the task drops this screen and everything below it, so home becomes the
				// only activity on the stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				
			}
		});
		
		hometxt2=(TextView) findViewById(R.id.hometext2);
		
		// The breadcrumb reads as the event type followed by " Events", and tapping it returns to
		// the previous screen.
		hometxt2.setText(enqint.getStringExtra("evetype")+" Events");
		
		Log.v("Event type", enqint.getStringExtra("evetype"));
		
		hometxt2.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
				
			}
		});
		date.setOnFocusChangeListener(new View.OnFocusChangeListener() 
    	{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// A new dialog is built on each focus change; it is shown when the field gains
				// focus, and the fresh, unshown instance is cancelled when focus leaves.
				final SimpleDateFormat fieldDateFormat=new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
				final SimpleDateFormat sqlDateFormat=new SimpleDateFormat("yyy-MM-dd",Locale.getDefault());
				Calendar cal=Calendar.getInstance();
				// Calendar months count from 0 and the picker uses the same base, so month passes
				// through unchanged and the dialog opens on today.
				int day=cal.get(Calendar.DAY_OF_MONTH);
				int month=cal.get(Calendar.MONTH);
				int year=cal.get(Calendar.YEAR);
				
				datePickerDialog=new DatePickerDialog(EnquiryActivity.this, new DatePickerDialog.OnDateSetListener() 
				{
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						Calendar cal1=Calendar.getInstance();
						// Picking 5 March 2024 arrives as monthOfYear 2; the field then shows
						// 05-03-2024 and startdate becomes 2024-03-05.
						cal1.set(year, monthOfYear, dayOfMonth);
						date.setText(fieldDateFormat.format(cal1.getTime()));
						// The field shows the day-first text, while startdate keeps the year-first
						// form written to the database. startdate stays null until a date is
						// picked, and again after a send clears the form.
						startdate=sqlDateFormat.format(cal1.getTime());
					}
				}, year, month, day);
				if (date.isFocused())
				{
					Log.v("Focus in date", "focussed");
					datePickerDialog.show();
				} else
				{
					datePickerDialog.cancel();
				}
				
			}
		});
		
		RelativeLayout home=(RelativeLayout) findViewById(android.support.v7.appcompat.R.id.home);
		home.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(EnquiryActivity.this,HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				
			}
		});
		
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.menu);
		relativeLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				PopupMenu popup=new PopupMenu(EnquiryActivity.this, v);
				
				popup.setOnDismissListener(new PopupMenu.OnDismissListener()
				{

					
					@Override
					public void onDismiss(PopupMenu menu)
					{
						menu.dismiss();
						
					}
				});
				
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					
					@Override
					public boolean onMenuItemClick(MenuItem item)
					{
						// Each known item opens its screen and reports the click as handled;
						// unknown ids fall through to return false.
						switch (item.getItemId()) {
						case R.id.uitcmenu:
							startActivity(new Intent(EnquiryActivity.this,UticListActivity.class));
							return true;
						case R.id.aboutmenu:
							startActivity(new Intent(EnquiryActivity.this,AboutActivity.class));
							return true;
						
						case R.id.maimenu:
							startActivity(new Intent(EnquiryActivity.this,MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							startActivity(new Intent(EnquiryActivity.this,MdaEventListwiseActivity.class));
							return true;
						case R.id.membermenu:
							startActivity(new Intent(EnquiryActivity.this,MemberActivity.class));
							return true;
						case R.id.policy:
							startActivity(new Intent(EnquiryActivity.this,PolicyActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(EnquiryActivity.this,NotificationActivity.class));
							return true;
						case R.id.alertmenu:
							startActivity(new Intent(EnquiryActivity.this,AlertActivity.class));
							return true;
						case R.id.enquirymenu:
						{
							// Reopens this screen with blank extras, which onCreate reads as a
							// request for an editable form.
							Intent intent=new Intent(EnquiryActivity.this,EnquiryActivity.class);
							intent.putExtra("evetype","");
							intent.putExtra("evenName", "");
							startActivity(intent);
						}
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(EnquiryActivity.this,WhatNewActivity.class));
							return true;
						default:
							break;
						}
						
						return false;
					}
				});
				popup.inflate(R.menu.popupmenu);
				popup.show();
				
			}
		});
	}
	
	/**
	 * Returns true for any text Double.parseDouble accepts, such as "12.5" or "-3", and false when
	 * it throws NumberFormatException, such as for "12a".
	 */
	public static boolean isNumeric(String str)  
	{  
	  try  
	  {  
	    double d = Double.parseDouble(str);  
	  }  
	  catch(NumberFormatException nfe)  
	  {  
	    return false;  
	  }  
	  return true;  
	}

	   /**
	    * Shows the shared connection alert with the "unsuccess" key, used both when no network is
	    * found and when the send fails.
	    */
	   private void showAlert() 
	    {
			AlertConnectionMessage alertConnection = new AlertConnectionMessage(EnquiryActivity.this);
	    	alertConnection.AlertDialogShow("unsuccess");
		}
	    
	    /* Check with Network connection */
	    protected void checkInternet()
	    {
		// A new EnterDetails instance is created on each submit because an AsyncTask can be
		// executed only once.
		if (new NetworkChecking(EnquiryActivity.this).CheckInternet())
		{
		    new EnterDetails().execute();
		    
		}
		else
		{
		    showAlert();
		}
	    
	    }   
	
	
	public class EnterDetails extends AsyncTask<String, Void, String>
	{
		/**
		 * Snapshots of the form text, filled on the UI thread so doInBackground never reads views.
		 */
		String eventType, eventName,cmpyName,emailId,phoneNumber,enquiryString,PnameString;
	
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(EnquiryActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back cannot dismiss the spinner, so it stays up until onPostExecute runs.
			progressDialog.setCancelable(false);// cant be cancelled
		    progressDialog.setMessage("Loading data...");
		    progressDialog.show();
		    
		    eventType=evetype.getText().toString();
		    eventName=evetname.getText().toString();
		    cmpyName=cmpyname.getText().toString();
		    emailId=email.getText().toString();
		    phoneNumber=phone.getText().toString();
		    enquiryString=enquiry.getText().toString();
		    PnameString=pname.getText().toString();
			
		}

		@Override
		protected String doInBackground(String... params) 
		{
			
			try
			{
				ServerConnection conn = new ServerConnection();
	    	    connection = conn.getConnection();
	    	    // The status column is fixed to open in the SQL, so only eight placeholders are
	    	    // bound below.
	    	    PreparedStatement stmt1 = connection.prepareStatement("INSERT into Enquiry (EventType,name,Phoneno,Email,date,Enquiry,Eventname,Companyname,status) VALUES (?,?,?,?,?,?,?,?,'open')");
	    	    
	    	    
	    	    	emailad="enquiry1@mail.example,enquiry2@mail.example";
					// The sender password is read from the ServerConnection settings rather than
					// written in the code.
					Mail m = new Mail("sender@mail.example", ServerConnection.settings().getProperty("enquiry.mail.password")); 
				  
					// The recipient string is split on commas, so every listed address receives
					// the same message.
					String[] toArr = emailad.split(","); 
					Log.v("mail id", emailad);
		            
					m.setTo(toArr); 
					m.setFrom("sender@mail.example"); 
					m.setSubject("CLE Enquiry For Event."); 
					
					// The body carries the type, event, company, email, phone and enquiry text;
					// the contact name and the date go only into the database row.
					m.setBody("         CLE Enquiry" +"\n\n"+" Event Type  : "+eventType+"\n\n"+" Event Name     : "+eventName+"\n\n"+" Company Name   : "+cmpyName+"\n\n"+" Email Id       : "+emailId
							+"\n\n"+" Phone          : "+phoneNumber+"\n\n"+" Enquiry  : "+enquiryString);
					// The mail goes out before the insert, so a send failure jumps to the catch
					// with no row written. A failed insert after a successful send still returns
					// unsuccess.
					m.send();
				   
					// Bind order follows the column list: type, name, phone, email, date, enquiry,
					// event name, company. startdate is bound as it stands, null when no date was
					// picked.
					stmt1.setString(1, eventType);
					stmt1.setString(2, PnameString);
					stmt1.setString(3, phoneNumber);
					stmt1.setString(4, emailId);
					stmt1.setString(5, startdate);
					stmt1.setString(6, enquiryString);
					stmt1.setString(7, eventName);
					stmt1.setString(8, cmpyName);
  		    	    		
  			        
  		    	    stmt1.executeUpdate();
  		    	    
  		    	    
  		    	    // An exception skips these calls; the finally block below closes the connection.
  		    	    stmt1.close();
  		    	  connection.close();
				
				return "success";
			}
			catch(Exception e)
			{
				// Any exception from connecting, mailing or inserting ends here and becomes the
				// "unsuccess" result that onPostExecute turns into the alert.
				e.printStackTrace();
				Log.v("error", String.valueOf(e.getMessage()));
				return "unsuccess";
			}
			finally
			{
				// Runs after both the success and failure paths, including after the close in the
				// try block.
				ServerConnection.close(connection);
			}
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			
			// Only the two strings returned by doInBackground occur; the success branch clears the
			// form and thanks the user.
			if(result.equals("success"))
			{
				
				evetype.setText("");
				evetname.setText("");
				cmpyname.setText("");
				pname.setText("");
				email.setText("");
				phone.setText("");
				date.setText("");
				// Reset with the field text so a later send without a new pick does not reuse the
				// old date.
				startdate=null;
				enquiry.setText("");
				
				
				final AlertDialog.Builder alert=new AlertDialog.Builder(EnquiryActivity.this);
				alert.setTitle("CLE");
				
				LayoutInflater li=LayoutInflater.from(EnquiryActivity.this);
			    View v1= li.inflate(R.layout.regalert, null);
			    ImageView image=(ImageView) v1.findViewById(R.id.image);
			    image.setImageResource(R.drawable.newlogo);
			    TextView txt=(TextView) v1.findViewById(R.id.text);
			    txt.setText("Thank You For Enquiry.. \n We will get back you !");
			    
			    alert.setView(v1);
				alert.setNeutralButton("okay",new DialogInterface.OnClickListener() 
				{
				    @Override
				    public void onClick(DialogInterface dialog, int id)
				    {
				    	// Starts home without the clearing flags used by the breadcrumb links, so
				    	// this screen stays on the back stack.
				    	startActivity(new Intent(EnquiryActivity.this,HomeLeatherActivity.class));
				    }
				});
				
				alert.show();
				
			}
			else if(result.equals("unsuccess"))
			{
				showAlert();
			}
		}
	}
	
	public boolean emailValidator(String email) 
	{
		
		// Null or empty text fails before the pattern runs; otherwise the whole string must match
		// the platform email pattern, so text with no @ or no dotted domain part is rejected.
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	
	
}
