package com.cyvara.leatherindia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.home.HomeLeatherActivity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Splash screen that opens home after 2200 ms, or at once when the start button is tapped. Both
 * paths clear the task; the tap, or leaving the splash, cancels the delayed start.
 */
public class LeatherActivity extends Activity
{
	public Connection connection;
	public Statement stmt;
	public ResultSet reset;
	public ProgressDialog progressDialog;
	Button enter;
	String dbuser,dbpass,empid;
	EditText username,password;
	Handler handler;

	/**
	 * MyBroadcastReceiver reads and clears this flag, so it posts at most one notification while
	 * this class stays loaded. Inside onCreate, the local Button named start hides it.
	 */
	static boolean start=true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aleather);

		handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				Intent intent = new Intent(LeatherActivity.this, HomeLeatherActivity.class);
				//Clear all activities and start new task
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}, 2200);

		final Button start=(Button)findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.removeCallbacksAndMessages(null);
				Intent in=new Intent(LeatherActivity.this,HomeLeatherActivity.class);
				//Clear all activities and start new task
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

}
