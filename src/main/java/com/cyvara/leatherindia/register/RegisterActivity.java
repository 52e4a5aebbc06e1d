/*
 * Collects a registrant's details for the event named in the launching intent and checks them.
 * When the device is online, it hands off to EnterDetails, which runs away from the main thread.
 * That task looks up the event's organiser in the Events table, mails the details to the organiser
 * list and a confirmation to the registrant, then inserts a MemberRegistration row. The activity
 * and the task share fields for the form views, the intent, the connection and the organiser data.
 * onPostExecute reads the task's string result and either resets the form with a thank-you dialog
 * or shows the connection alert.
 */
package com.cyvara.leatherindia.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration screen. Its state is kept in package-visible or public fields so the inner
 * EnterDetails task can read and write it.
 */
@SuppressLint("NewApi")
public class RegisterActivity extends Activity {
	/**
	 * Form inputs, read both by the submit listener and by the background task when it builds the
	 * mails and the insert.
	 */
	EditText cmpyname,name,email,phone,person,city,landline;
	TextView hometxt2,evetname;
	public Connection con;
	File f=null,ff = null;
	/**
	 * emailad ends up as a comma-separated recipient list, orgname and companymail hold the
	 * organiser's name and address from the last Events row read, and all three outlive a single
	 * submission.
	 */
	String Fpath,emailad,orgname,companymail;
	public Statement stmt;
	public ResultSet rset;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of the same task.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Launching intent, which supplies the "evenName" and "evetype" extras read here and again
	 * inside the task.
	 */
	Intent regint;
	String evnttype,picturePath;
	static final String FTP_HOST= "203.0.113.10";
	/*—————FTP USERNAME———————*/
	static final String FTP_USER = "ftp_user";
	/*—————FTP PASSWORD———————*/
	static final String FTP_PASS = "FTP_PASSWORD";
	protected static final int PICKFILE_REQUEST_CODE = 3;
	String curFileName;
	EditText attachment;
	/**
	 * Opened in doInBackground and always handed to ServerConnection.close in its finally block.
	 */
	public Connection connection;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		regint=getIntent();
		evetname=(TextView) findViewById(R.id.textView9);
		cmpyname= (EditText) findViewById(R.id.editText2);
		name= (EditText) findViewById(R.id.editText3);
		email= (EditText) findViewById(R.id.editText4);
		phone= (EditText) findViewById(R.id.editText5);
		person= (EditText) findViewById(R.id.editText6);
		city= (EditText) findViewById(R.id.editText7);
		landline= (EditText) findViewById(R.id.editText8);

		// The event name is shown in a TextView filled from the "evenName" extra, so its emptiness
		// check on submit depends on what the caller passed.
		evetname.setText(regint.getStringExtra("evenName"));
		cmpyname.requestFocus();



		evnttype= regint.getStringExtra("evetype");
		Log.v("event type regint",evnttype);


		Button reg = (Button) findViewById(R.id.button1);
		reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each check marks its own field without stopping the rest, so one click flags
				// every bad field; submission happens only in the else-if below, which repeats the
				// same conditions.
				if(evetname.length()<=0){
					evetname.setError("Enter Event Name");
				}
				if(cmpyname.length()<=0){
					cmpyname.setError("Enter Company Name");
				}
				if(name.length()<=0){
					name.setError("Enter Name");
				}
				if(email.length()<=0){
					email.setError("Enter Email");
				}
				if(person.length()<=0){
					person.setError("Enter Contact Person Name");
				}
				if(city.length()<=0){
					city.setError("Enter City");
				}
				// Phone must be exactly 10 characters. Landline must be longer than 11, so
				// "044123456789" (12 characters) passes and "04412345678" (11) is flagged.
				if(phone.length()!=10){
					phone.setError("Enter valid Phone Number");
				}
				if(landline.length()<=11){
					landline.setError("Enter valid Landline Number");
				}
				// An invalid email flags the field and skips submission even when every other
				// field passes; a valid email still needs all other checks to pass before
				// checkInternet runs.
				if(!emailValidator(email.getText().toString())){
					Log.v("Email ","true"+email.getText().toString());
					email.setError("Enter Vaild Email ID");
				}
				else if(evetname.length()>0 && cmpyname.length()>0 && name.length()>0 && person.length()>0 && city.length()>0 && phone.length()==10 && landline.length()>11){
					Log.v("Email ","false"+email.getText().toString());
					checkInternet();
				}
			}
		});




		TextView hometxt= (TextView) findViewById(R.id.hometext);
		hometxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeint = new Intent(RegisterActivity.this,HomeLeatherActivity.class);
				// NEW_TASK with CLEAR_TASK empties the back stack, so Back from home does not
				// return to this form.
				homeint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeint);
			}
		});

		hometxt2 = (TextView) findViewById(R.id.hometext2);
		// The label is the event type plus " Events"; for example "Self Financing" gives "Self
		// Financing Events", which the click handler compares against to open the MDA list, while
		// any other type opens the MAI list.
		hometxt2.setText(regint.getStringExtra("evetype") + " Events");
		Log.v("Event type in register", regint.getStringExtra("evetype"));
		hometxt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (hometxt2.getText().toString().equals("Self Financing Events")) {
					Intent mdialistint = new Intent(RegisterActivity.this, MdaEventListwiseActivity.class);

					startActivity(mdialistint);
				}else{
					Intent mailistint = new Intent(RegisterActivity.this, MaiEventListwiseActivity.class);
					startActivity(mailistint);

				}
			}
		});


		// This layout is looked up with the appcompat library's home id rather than an id from the
		// app's own R.
		RelativeLayout home = (RelativeLayout) findViewById(android.support.v7.appcompat.R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeintent = new Intent(RegisterActivity.this,HomeLeatherActivity.class);
				homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeintent);
			}
		});



		RelativeLayout menuact = (RelativeLayout) findViewById(R.id.menu);
		menuact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is built afresh on each click and inflated from R.menu.popupmenu just
				// before showing.
				PopupMenu popup = new PopupMenu(RegisterActivity.this, v);  
				popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();
					}
				});

				// Each known item id opens its screen and returns true to consume the click, and
				// unknown ids return false. Enquiry is sent empty "evetype" and "evenName" extras.
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.mdimenu:
								startActivity(new Intent(RegisterActivity.this, MdaEventListwiseActivity.class));
								return true;
							case R.id.maimenu:
								startActivity(new Intent(RegisterActivity.this, MaiEventListwiseActivity.class));
								return true;
							case R.id.uitcmenu:
								startActivity(new Intent(RegisterActivity.this, UticListActivity.class));
								return true;
							case R.id.enquirymenu:
								Intent enqint = new Intent(RegisterActivity.this, EnquiryActivity.class);
								enqint.putExtra("evetype", "");
								enqint.putExtra("evenName", "");
								startActivity(enqint);
								return true;
							case R.id.whatnewmenu:
								startActivity(new Intent(RegisterActivity.this, WhatNewActivity.class));
								return true;
							case R.id.membermenu:
								startActivity(new Intent(RegisterActivity.this, MemberActivity.class));
								return true;
							case R.id.aboutmenu:
								startActivity(new Intent(RegisterActivity.this, AboutActivity.class));
								return true;
							case R.id.alertmenu:
								startActivity(new Intent(RegisterActivity.this, AlertActivity.class));
								return true;
							case R.id.policy:
								startActivity(new Intent(RegisterActivity.this, PolicyActivity.class));
								return true;
							case R.id.notificationmenu:
								startActivity(new Intent(RegisterActivity.this, NotificationActivity.class));
								return true;
							default:
								return false;
						}
					}
				});

				popup.inflate(R.menu.popupmenu);
				popup.show();	
			}	
		});


	}



	private boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * True when Double.parseDouble accepts the string, such as "12.5", "-3" or "1e3", and false
	 * when it throws NumberFormatException, as for "12a".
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
	 * Shows the shared connection alert with "unsuccess"; it is used both when offline and when
	 * the task reports failure.
	 */
	private void showAlert(){
		new AlertConnectionMessage(RegisterActivity.this).AlertDialogShow("unsuccess");
	}

	/**
	 * A new EnterDetails is created on every submit because an AsyncTask instance can execute only
	 * once.
	 */
	protected  void checkInternet() {
		boolean connected = new NetworkChecking(RegisterActivity.this).CheckInternet();
		if (connected) {
			new EnterDetails().execute();

		} else {
			showAlert();
		}
	}

	public class EnterDetails extends AsyncTask<String,Void,String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable spinner covers the form while the task runs, so the register button
			// cannot be pressed again until it finishes.
			progressDialog = new ProgressDialog(RegisterActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				ServerConnection serverConnection = new ServerConnection();
				connection = serverConnection.getConnection();
				// Rows come back newest id first, and the loop overwrites the fields on each row,
				// so the values kept come from the matching row with the lowest id.
				String qry="select id,organisername,organisermail from Events where Eventtype =? and nameoftheevent =? and deletestatus='notdelete' order by id desc";
				PreparedStatement selectStmt=connection.prepareStatement(qry);
				// The Events table codes the screens' labels "MAIS" and "Self Financing" as MAI and MDA.
				selectStmt.setString(1, evnttype.equals("MAIS") ? "MAI" : evnttype.equals("Self Financing") ? "MDA" : evnttype);
				selectStmt.setString(2, evetname.getText().toString());
				stmt=selectStmt;
				rset=selectStmt.executeQuery();
				// If no row matches, orgname and emailad keep whatever an earlier run left. On a
				// first run emailad is still null, so the split below throws and the task returns
				// "unsuccess".
				while(rset.next()){
					orgname=rset.getString("organisername");
					emailad=rset.getString("organisermail");
					companymail=rset.getString("organisermail");
					// The organiser address plus two fixed office addresses become the organiser
					// mail's recipients, while companymail keeps the organiser address alone for
					// the registrant's message.
					emailad=emailad+","+"office@events.example"+","+"officer@events.example";
				}
				String sql ="INSERT into MemberRegistration (EventType,EventName,Member_Company_Name,Name,Email,Phone,Contact_person,City,landline) VALUES (?,?,?,?,?,?,?,?,?)";
				PreparedStatement stmt2=connection.prepareStatement(sql);
				// The insert stores the raw "evetype" extra, such as "MAIS", not the code used in
				// the select.
				stmt2.setString(1, regint.getStringExtra("evetype"));
				stmt2.setString(2, evetname.getText().toString());
				stmt2.setString(3, cmpyname.getText().toString());
				stmt2.setString(4, name.getText().toString());
				stmt2.setString(5, email.getText().toString());
				stmt2.setString(6, phone.getText().toString());
				stmt2.setString(7, person.getText().toString());
				stmt2.setString(8, city.getText().toString());
				stmt2.setString(9, landline.getText().toString());

				// The mail password is read from the "register.mail.password" setting, and both
				// Mail objects use the same sender and password.
				String password = ServerConnection.settings().getProperty("register.mail.password");
				Mail organiserMail = new Mail("sender@mail.example", password);
				Mail registrantMail = new Mail("sender@mail.example", password);
				String[] toArr = emailad.split(",");
				Log.v("mail id",emailad);
				organiserMail.setTo(toArr);
				organiserMail.setFrom("sender@mail.example");
				organiserMail.setSubject("CLE Registration For Event.");
				organiserMail.setBody("         CLE Registration"+ "\n\n Organiser Name : "+orgname+"\n\n Event Name     : " + evetname.getText()+ "\n\n Company Name   : " + cmpyname.getText().toString()+ "\n\n Contact Person : " + person.getText().toString() +"\n\n Email Id       : "+email.getText().toString()+"\n\n Phone          : "+phone.getText().toString());
				organiserMail.send();

				registrantMail.setTo(new String[] {email.getText().toString()});
				registrantMail.setFrom("sender@mail.example");
				registrantMail.setSubject("CLE Registration For Event.");
				registrantMail.setBody(" You have Registered Following Event"+ "\n\n Event Name              :  "+ evetname.getText()+ "\n\n Dealing Officer Name : "+ orgname+"\n\n Dealing Officer Email  : "+companymail+"\n\n For More Information Please Contact Dealing Officer : " + orgname);
				registrantMail.send();


				// The insert runs only after both mails have been sent. An exception from either
				// send skips it and returns "unsuccess", so no registration row is written.
				stmt2.executeUpdate();
				// This closes resources on the success path. The finally block still passes the
				// connection to ServerConnection.close on every path.
				rset.close();
				stmt.close();
				connection.close();
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("error",String.valueOf(e.getMessage()));
				return "unsuccess";
			} finally {
				ServerConnection.close(connection);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Only the exact string "success" counts as success. Clearing also empties the event
			// name, so another submit from this form flags the event name as missing.
			if (result.equals("success")) {

				evetname.setText("");
				cmpyname.setText("");
				name.setText("");
				email.setText("");
				person.setText("");
				phone.setText("");
				city.setText("");
				landline.setText("");
				AlertDialog.Builder mark_alert = new AlertDialog.Builder(
						RegisterActivity.this);
				mark_alert.setTitle("CLE");

				LayoutInflater layoutinflater = LayoutInflater.from(RegisterActivity.this);
				View customView = layoutinflater.inflate(R.layout.regalert, null);
				ImageView image = (ImageView) customView.findViewById(R.id.image);
				image.setImageResource(R.drawable.newlogo);
				TextView txtViewMessage = (TextView) customView.findViewById(R.id.text);

				txtViewMessage.setText("Thank You For Enquiry.. \n We will get back you !");

				mark_alert.setView(customView);

				// "okay" opens home without clear-task flags, so this form stays on the back stack
				// beneath it.
				mark_alert.setNeutralButton("okay",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						Intent i = new Intent(
								RegisterActivity.this,
								HomeLeatherActivity.class);
						startActivity(i);
					}
				});
				mark_alert.show();
			}else {
				showAlert();
			}
		}
	}


}
