/*
 * Shows one MDA event, whose name comes in the launching Intent, and lets the user download its
 * attachment files. onCreate reads the Intent extras, wires the buttons and menus, then calls
 * checknet, which runs GetDetails only when the device is online. GetDetails queries the Events
 * table for the fee, the last date to apply, the country and four attachment file names, fills
 * url1 to url4, and fills the text views. Tapping an attachment copies one of url1 to url4 into
 * the shared url field. initPermission then downloads at once or first asks for storage
 * permission. DownloadFile checks the file with a HEAD request, streams it into the CLE_Forms
 * folder under a horizontal progress dialog, and opens it with a viewer app.
 */
package com.cyvara.leatherindia.mdaevent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;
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
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

@SuppressLint({"NewApi", "SdCardPath"})
public class ViewMdaActivity extends Activity {
    // The first seven views show event fields once GetDetails succeeds; maiform, circulareattach
    // and maiattach act only as tap targets that start downloads.
    TextView evename,start,end,pro,fee,ldate,cname,maiform,circulareattach,maiattach;
    // The first four strings are copied from Intent extras in onCreate and shown unchanged; only
    // the fee, last date and country come from the database.
    String stevname,stdate,stedate,stpro,evetype;
    /** Progress dialog type (0 - for Horizontal progress bar) */
    public static final int progress_bar_type = 0;
    // Assigned and used by GetDetails on its background thread; the finally block there hands
    // connection to ServerConnection.close on every path.
    public Connection connection;
    public Statement stmt;
    public ResultSet rset;
    Intent regint;
    String urllll;
    // Holds the address chosen by the last attachment tap; it is a field because
    // onRequestPermissionsResult gets no URL and must read it from here to resume the download.
    public String url="";
    // url1 to url4 start as the bare folder prefix and stay that way until GetDetails appends the
    // EventDetails, Guideline, CircularAttachment and MdaAtachment file names, so a tap before
    // loading finishes passes the bare prefix to DownloadFile.
    public String url1="http://downloads.example/Events/";
    public String url2="http://downloads.example/Events/";
    public String url3="http://downloads.example/Events/";
    public String url4="http://downloads.example/Events/";
    // Set by DownloadFile.doInBackground from the remote URL string and read again in
    // onPostExecute to rebuild the local file name and choose the viewer type.
    File downloadedFile;
    public File filepath;
    // Created by onCreateDialog for progress_bar_type and driven by DownloadFile; it is separate
    // from progressDialog, which is used only by GetDetails.
    private ProgressDialog pDialog;
    public ProgressDialog progressDialog;
    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public File dir;
    int extraCounter;
    public BroadcastReceiver completionReceiver;
    String[] extensions = new String[] { ".doc", ".pdf", ".png",".jpg"};
    // Recomputed in onRequestPermissionsResult from the actual permission state before any
    // download is resumed.
    private boolean permissionGranted = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mda);

        // Kept as a field because the member and enquiry buttons read the event name from it again
        // when tapped.
        regint=getIntent();
        evename = (TextView) findViewById(R.id.textView2);
        start = (TextView) findViewById(R.id.textView4);
        end = (TextView) findViewById(R.id.textView6);
        pro = (TextView) findViewById(R.id.textView8);
        fee = (TextView) findViewById(R.id.textView10);
        ldate = (TextView) findViewById(R.id.textView12);
        cname = (TextView) findViewById(R.id.textView14);
        maiform = (TextView) findViewById(R.id.file);
        circulareattach=(TextView)findViewById(R.id.file2);
        maiattach=(TextView)findViewById(R.id.file3);

        stevname=regint.getStringExtra("evenName");
        stdate=regint.getStringExtra("start");
        stedate=regint.getStringExtra("end");
        stpro=regint.getStringExtra("pro");

        Log.v("event nameeweeee", stevname);

        // Opens a popup built from R.menu.member whose two items choose between the event details
        // file (url1) and the guideline file (url2).
        maiform.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                PopupMenu menu=new PopupMenu(ViewMdaActivity.this,v);

                menu.setOnDismissListener(new PopupMenu.OnDismissListener()
                {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {
                        popupMenu.dismiss();
                    }
                });
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    //MDA App
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {


                            // Each case copies the chosen address into the shared url field before
                            // initPermission, so the permission callback can resume with the same
                            // file.
                            case R.id.mdaapp:

                                url=url1;
                                initPermission(url);
                                Log.v("url1",url1);
                                return true;

                            case R.id.guide:
                                url=url2;
                                initPermission(url);
                                Log.v("url2",url2);
                                return true;

                        }

                        // Returning false for any other item leaves it unhandled by this listener.
                        return false;
                    }
                });

                menu.inflate(R.menu.member);
                menu.show();
            }
        });

        // Downloads the file named in the MdaAtachment column, which GetDetails put into url4.
        maiattach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url=url4;
                initPermission(url);

            }
        });
        // Downloads the file named in the CircularAttachment column, which GetDetails put into
        // url3.
        circulareattach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                url=url3;
                initPermission(url);
            }
        });


        // Runs after the download listeners are wired; the detail views stay empty until
        // GetDetails reports success.
        checknet();


        TextView hometext =(TextView)findViewById(R.id.hometext);
        hometext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent(ViewMdaActivity.this,HomeLeatherActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the whole back stack, so the home
                // screen becomes the only activity in the task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        TextView hometext1 =(TextView)findViewById(R.id.hometext2);
        hometext1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The second home text acts as a back control, not as a jump to the home screen.
                onBackPressed();
            }
        });



        Button member_btn =(Button)findViewById(R.id.button1);
        member_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Registration gets this event's name plus the fixed event type "Self Financing";
                // the enquiry button below sends the same pair.
                Intent s=new Intent(ViewMdaActivity.this,RegisterActivity.class);
                s.putExtra("evenName",regint.getStringExtra("evenName"));
                s.putExtra("evetype","Self Financing");
                startActivity(s);
            }
        });

        Button Enquiry_btn =(Button)findViewById(R.id.button2);
        Enquiry_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent s=new Intent(ViewMdaActivity.this,EnquiryActivity.class);
                s.putExtra("evenName",regint.getStringExtra("evenName"));
                s.putExtra("evetype","Self Financing");
                startActivity(s);
            }
        });


        // This home layout is looked up with the id from the appcompat R class, not the app's own
        // R.
        RelativeLayout home =(RelativeLayout)findViewById(android.support.v7.appcompat.R.id.home);
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent(ViewMdaActivity.this,HomeLeatherActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });


        // The menu layout opens the app-wide navigation popup from R.menu.popupmenu; each handled
        // item starts one activity and returns true.
        RelativeLayout menuLayout =(RelativeLayout)findViewById(R.id.menu);
        menuLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                PopupMenu menu=new PopupMenu(ViewMdaActivity.this,view);

                menu.setOnDismissListener(new PopupMenu.OnDismissListener()
                {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {
                        popupMenu.dismiss();
                    }
                });
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.notificationmenu:
                            {
                                Intent n=new Intent(ViewMdaActivity.this,NotificationActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.whatnewmenu:
                            {
                                Intent n=new Intent(ViewMdaActivity.this,WhatNewActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.alertmenu:
                            {
                                Intent n=new Intent(ViewMdaActivity.this,AlertActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.policy:
                            {
                                Intent n=new Intent(ViewMdaActivity.this,PolicyActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.maimenu:
                            {
                                Intent n=new Intent(ViewMdaActivity.this,MaiEventListwiseActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.mdimenu:
                            {
                                // The mdimenu item leads to the MDA event list in this same
                                // package, which is why it needs no import.
                                Intent n=new Intent(ViewMdaActivity.this,MdaEventListwiseActivity.class);
                                startActivity(n);
                            }
                            return true;

                            case R.id.aboutmenu:
                            {
                                Intent a=new Intent(ViewMdaActivity.this,AboutActivity.class);
                                startActivity(a);
                            }
                            return true;

                            case R.id.uitcmenu:
                            {
                                Intent u=new Intent(ViewMdaActivity.this,UticListActivity.class);
                                startActivity(u);
                            }
                            return true;

                            case R.id.membermenu:
                            {
                                Intent m=new Intent(ViewMdaActivity.this,MemberActivity.class);
                                startActivity(m);
                            }
                            return true;

                            case R.id.enquirymenu:

                                // Unlike the Enquiry button, the menu path sends empty event type
                                // and name extras, so the enquiry screen is not tied to this
                                // event.
                                Intent e=new Intent(ViewMdaActivity.this,EnquiryActivity.class);
                            e.putExtra("evetype","");
                            e.putExtra("evenName","");
                                startActivity(e);

                            return true;

                        }
                        return false;
                    }

                });

                menu.inflate(R.menu.popupmenu);
                menu.show();

            }

        });



    }
    // If write storage access is not yet granted, requests both write and read access with request
    // code 100 and returns without downloading; the download then resumes in
    // onRequestPermissionsResult using the url field, not the uris argument. Otherwise it
    // downloads uris at once.
    private void initPermission(String uris) {
        // If the permission to manage files in external storage is denied, request it from the user
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        else
        {
            permissionGranted = true;
            downloadFile(uris);
        }
    }

    // Handle permissions change
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // An empty results array means the request was interrupted, and nothing happens, so the
        // user must tap the attachment again.
        if (results.length > 0)
        {
            permissionGranted = true;
            // Checks each requested permission again through checkSelfPermission instead of
            // reading the results array; any single denial turns the flag false.
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                    permissionGranted = false;
            }
            if (permissionGranted)
            {
                // The url field still holds the address set by the tap that triggered the
                // permission request.
                downloadFile(url);
            }
            else
            {
                // After a denial, a dialog offers to ask again. Yes repeats the request with the
                // same permissions and request code, so its answer comes back to this method.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Location");
                builder.setMessage("You did not give permission to access your Device Storage. Do want to give permission to Access the Device Storage");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestManualPermission(permissions, requestCode);
                        permissionGranted = true;
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    private void requestManualPermission(String[] permissions, int requestCode)
    {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
    // NetworkChecking.CheckInternet decides whether the database query runs; offline, only the
    // connection alert is shown and the views stay empty.
    private void checknet()
    {
        NetworkChecking networkChecking=new NetworkChecking(ViewMdaActivity.this);
        boolean connected=networkChecking.CheckInternet();

        if (connected)
        {
            new GetDetails().execute();
        }
        else
        {
            showAlert();
        }
    }

    // Shared by the offline path and the query failure path; both pass the same "unsuccess" text
    // to AlertConnectionMessage.
    private void showAlert() {
        AlertConnectionMessage alertConnectionMessage=new AlertConnectionMessage(ViewMdaActivity.this);
        alertConnectionMessage.AlertDialogShow("unsuccess");
    }

    // Loads the event's database row off the main thread. doInBackground returns "success" by
    // default, "Empty" when no row supplied a last date, or "unsuccess" on any exception.
    // onPostExecute branches on exactly these three strings. fees, cuname and lastdate are written
    // in the background and read only in onPostExecute, which runs after doInBackground returns.
    public class GetDetails extends AsyncTask<String,Void,String>
    {
        String result="success",fees,cuname,ldateapp,lastdate="";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable spinner; onPostExecute dismisses it whatever the result.
            progressDialog = new ProgressDialog(ViewMdaActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading ...");
            progressDialog.setIcon(R.drawable.logo);
            progressDialog.show();

        }
        /**
         * Splits on '-' and reverses the three parts, so "aaaa-bb-cc" becomes "cc/bb/aaaa". Input
         * with fewer than three parts throws, which doInBackground catches and turns into
         * "unsuccess".
         */
        private String convertDate(String s) {
            String dateArr[] = s.split("-");
            s = dateArr[2]+"/"+dateArr[1]+"/"+ dateArr[0];
            return s;
        }


        @Override
        protected String doInBackground(String... strings) {
            try
            {

                ServerConnection newConnection=new ServerConnection();
                connection=newConnection.getConnection();
                // The event name is bound as a parameter, and only rows whose EventType is MDA
                // match.
                PreparedStatement preparedStatement=connection.prepareStatement("select chargeoftheevent,Lastdatetoapply,CountryName,EventDetails,CircularAttachment,MdaAtachment,Guideline  from Events where nameoftheevent= ? and EventType ='MDA'");
                preparedStatement.setString(1,stevname);
                // Keeps the statement in the stmt field so the success branch below can close it.
                stmt=preparedStatement;
                rset=preparedStatement.executeQuery();
                // With several matching rows, each iteration overwrites the fields, so the last
                // row's values are the ones shown and downloaded.
                while(rset.next())
                {
                    fees=rset.getString("chargeoftheevent");
                    ldateapp=rset.getString("Lastdatetoapply");
                    cuname=rset.getString("CountryName");
                    // Spaces in stored file names become %20 so each name forms a valid URL path,
                    // for example "Event Form.pdf" becomes "Event%20Form.pdf". A null column
                    // throws here and the task reports "unsuccess".
                    url1="http://downloads.example/Events/"+rset.getString("EventDetails").replace(" ","%20");
                    url2="http://downloads.example/Events/"+rset.getString("Guideline").replace(" ","%20");
                    url3="http://downloads.example/Events/"+rset.getString("CircularAttachment").replace(" ","%20");
                    url4="http://downloads.example/Events/"+rset.getString("MdaAtachment").replace(" ","%20");
                    Log.v("ldateapp from ", ldateapp);

                    // Keeps the first ten characters, the date part of a longer timestamp string,
                    // so "aaaa-bb-cc hh:mm:ss" becomes "aaaa-bb-cc". A shorter string throws and
                    // leads to "unsuccess".
                    String ndates=ldateapp.substring(0,10);
                    lastdate=convertDate(ndates);
                    Log.v("conver date",lastdate);

                    Log.v("url in while1",url1);
                    Log.v("url in while2",url2);
                    Log.v("url in while3",url3);
                    Log.v("url in while4",url4);

                }
                // lastdate starts empty and any row processed fully sets it, so it is empty only
                // when no row matched. In that case the result set and statement are not closed
                // here, and only the finally block runs.
                if(lastdate.isEmpty())
                {
                    result="Empty";
                }
                else
                {
                    rset.close();
                    stmt.close();
                    connection.close();

                }
            }
            catch (Exception ex)
            {
                result="unsuccess";
                ex.printStackTrace();
                return result;
            }
            finally
            {
                // Runs on every path, including the early return from the catch block.
                ServerConnection.close(connection);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // Only "success" fills the views; the fee is shown after the R.string.Rs text and a
            // space.
            if (s.equals("success"))
            {
               evename.setText(stevname);
                start.setText(stdate);
                end.setText(stedate);
                pro.setText(stpro);
                fee.setText(getResources().getString(R.string.Rs)+" "+fees);
                ldate.setText(lastdate);
                cname.setText(cuname);

            }
            else if (s.equals("unsuccess"))
            {

                // A failed query shows the same connection alert as having no network.
                showAlert();
            }

            else
            {
                // The remaining case is "Empty": no matching MDA event row, reported as "No Record
                // Found".
                progressDialog.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(ViewMdaActivity.this).create();
                alertDialog.setTitle("CLE");
                alertDialog.setMessage("No Record Found");
                alertDialog.setIcon(R.drawable.newlogo);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            }
        }
    }

    // Download file from URL
    protected void downloadFile(String url)
    {
        //intializing downloading process
        url2.replace(" ","%20");
        Log.v("replace url mda",url);
        // the task checks first that the file exists
        new DownloadFile().execute(url);
    }

    // Sends a HEAD request and returns true only for HTTP 200. setFollowRedirects(false) is static
    // and applies to every HttpURLConnection in the process, so a redirect counts as missing. Any
    // exception returns false.
    public boolean exists(String URLName)
    {
        boolean result = false;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =(HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");

            result = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    // Shown when DownloadFile returns a non-null result, so both "missing" and "error" lead to the
    // same "No Downloads Found" message.
    public void showdownalert()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(
                ViewMdaActivity.this).create();

        // Setting Dialog Title
        alertDialog.setTitle("CLE");

        // Setting Dialog Message
        alertDialog.setMessage("No Downloads Found");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.newlogo);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,
                                int which) {


                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    // Builds the horizontal 0 to 100 progress dialog for progress_bar_type and keeps it in pDialog
    // so DownloadFile can update and dismiss it. Any other id returns null.
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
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

    /**
     * Async Task Class
     **/
    class DownloadFile extends AsyncTask<String, String, String>
    {
        /**
         * Read once, when the task is constructed; the save path and the open path are both built
         * from this same root.
         */
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before starting the download.
            showDialog(progress_bar_type);

            Log.v("Path",root);
        }

        /**
         * Downloading the file in a background thread.
         **/
        @Override
        protected String doInBackground(String... f_url)
        {

            int count;
            try {
                // A missing file returns "missing" before any folder or output file is created.
                if (!exists(f_url[0])) {
                    return "missing";
                }
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length; the bytes themselves
                // come from a second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                // Get file length
                int lenghtOfFile = connection.getContentLength();
                // Create a new input stream to read the file
                InputStream data = new BufferedInputStream(url.openStream(), 8192);
                // The File is built from the remote URL string only so getName() yields its last
                // path segment, for example "Event%20Form.pdf". It is saved locally with spaces
                // restored, as "Event Form.pdf".
                downloadedFile=new File(f_url[0]);
                // Directory Name
                File directory = new File(root + "/CLE_Forms/");
                // mkdirs creates CLE_Forms and any missing parent folders on the first download.
                if (!directory.exists() ) {
                    directory.mkdirs();
                }

                // File Name
                OutputStream output = new FileOutputStream(root + "/CLE_Forms/"+ downloadedFile.getName().replace("%20", " "));
                Log.v("File Name ===",downloadedFile.getName());
                // Write the data to the file
                byte[] buffer = new byte[1024];
                // total is a long so total*100 cannot overflow for large files; for example, 4096
                // of 16384 bytes gives a progress of 25.
                long total = 0;
                while ((count = data.read(buffer)) != -1)
                {
                    total += count;
                    // Progress is published as a string and parsed back to an int in
                    // onProgressUpdate on the UI thread.
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(buffer, 0, count);
                }
                // Flushing output
                output.flush();
                // Closing streams
                output.close();
                data.close();
            }
            catch (Exception e)
            {
                Log.e("Error in downloads: ", String.valueOf(e.getMessage()));
                // Any failure while connecting, creating files or copying returns "error", which
                // onPostExecute handles like "missing".
                return "error";
            }
            // A null result is the only signal of success that onPostExecute accepts.
            return null;
        }
        /**
         * Updating progress bar
         **/
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url)
        {
            // Dismiss the progress dialog after the file has finished downloading
            pDialog.dismiss();

            // file_url holds the task's status string, not a URL; any non-null value means the
            // download did not finish.
            super.onPostExecute(file_url);
            if (file_url != null)
            {
                showdownalert();
                return;
            }
            //View file
            File file = new File(root + "/CLE_Forms/", downloadedFile.getName().replace("%20", " "));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // The file is rebuilt from the same root, folder and decoded name that doInBackground
            // wrote.
            final Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // CLEAR_TOP is set alongside the view action; the viewer type comes from
            // ViewMaiActivity.viewerType, which works from the file name.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(path, ViewMaiActivity.viewerType(downloadedFile.getName()));
            try
            {
                // ActivityNotFoundException means no installed app handles this file type, and the
                // user is offered an app store search instead.
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                AlertDialog.Builder alertDialog =  new AlertDialog.Builder(ViewMdaActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("No Application Found");
                // Setting Dialog Message
                alertDialog.setMessage("Download application from Android Market?");
                // On pressing the positive button
                alertDialog.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        // Opens a store search page for a PDF reader app through a plain view
                        // Intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/search?q=adobe%20reader"));
                        startActivity(intent);
                    }
                });
                // on pressing cancel button
                alertDialog.setNegativeButton("No, Thanks", null);
                // Showing Alert Message
                alertDialog.create().show();
            }
        }
    }
}
