/*
 * Lists notifications in a RecyclerView and downloads an attached file when its name is tapped.
 * onBindViewHolder fills each row from four parallel lists and adds a listener that encodes the
 * spaces in the file name, prefixes url, and passes the result to downloadFile. The DownloadFile
 * task shows a progress dialog, checks the file with a HEAD request, and streams it into a
 * CLE_Forms folder on external storage. It then opens the file in a viewer app or shows the "No
 * Downloads Found" alert. The task shares the adapter fields pDialog and f, and onPostExecute
 * reads the f that doInBackground set.
 */
package com.cyvara.leatherindia.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class NotifiAdapter extends RecyclerView.Adapter<NotifiAdapter.ViewHolder>{

    List<String> date = new ArrayList<String>();
    List<String> msg = new ArrayList<String>();
    List<String> descrip = new ArrayList<String>();
    List<String> fname = new ArrayList<String>();
    public String url="http://downloads.example/Events/";
    public ViewHolder viewHolder;
    String[] datesplit;
    Context con;
    String[] extensions={".doc",".pdf",".png",".jpg"};
    String ffname;
    public File f;
    public File filepath;
    public File dir;
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    public ProgressDialog progressDialog;
    private DownloadManager dm;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;




    /**
     * The row count comes from filename, and date, msg and descrip are read at the same positions,
     * so each must be at least as long.
     */
    public NotifiAdapter(Context con,List<String> date,List<String> msg,List<String> descrip,List<String> filename)
    {
        this.msg=msg;
        this.fname=filename;
        this.descrip=descrip;
        this.date=date;
        this.con=con;
        Log.v("inside myadap msgs",Integer.toString(this.msg.size()));
        Log.v("inside myadap date",Integer.toString(this.fname.size()));
    }

    /**
     * Reverses the dash-separated parts: "A-B-C" becomes "C/B/A"; fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String convertDate(String x)
    {
        datesplit=x.split("-");
        x=datesplit[2]+"/"+datesplit[1]+"/"+datesplit[0];
        return x;
    }

  /**
   * A new task is created on each call, because an AsyncTask instance can be executed only once.
   */
  protected void downloadFile(String name) {
        // the task checks first that the file exists
        new DownloadFile().execute(name);


    }

    /**
     * The dialog is built on con, so con must be an Activity context for the dialog to get a
     * window.
     */
    public void showdownalert() {
        AlertDialog alertDialog=new AlertDialog.Builder(con).create();
        alertDialog.setTitle("CLE");
        alertDialog.setMessage("No Downloads Found");
        alertDialog.setIcon(R.drawable.newlogo);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        alertDialog.show();

    }

    /**
     * HEAD request with redirects off: true only for status 200, and false on any exception.
     */
    public boolean exists(String URLName){
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // This static setting changes the redirect default for every HttpURLConnection opened
            // afterwards in the process.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The filename list sets the row count, so the other three lists must match it position by
        // position.
        return fname.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

            // The date is reordered from dash-separated parts into a slash-separated form before
            // display.
            String holdate=convertDate(date.get(position));
        holder.dateofnoti.setText(holdate);
        holder.nameof.setText(msg.get(position));
        holder.sno.setText(Integer.toString(position+1)+".");
        holder.txtdes.setText(descrip.get(position));
        Log.v("inside view",fname.get(position));
        holder.attac.setText(fname.get(position));

        holder.attac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("Download File",holder.attac.getText().toString());


                // Only spaces are percent-encoded, for example "my form.pdf" becomes url +
                // "my%20form.pdf". The name is read back from the tapped row's text, so it matches
                // what the user sees.
                downloadFile(url+holder.attac.getText().toString().replace(" ","%20"));

                Log.v("Download File replace",url+holder.attac.getText().toString().replace(" ","%20"));

            }
        });




    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The row is inflated with a null parent, so the parent does not apply the root element's
        // layout params.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_msg, null);
        viewHolder=new ViewHolder(itemLayoutView);
        Log.v("inside myadap msgs","viewhol");

        return viewHolder;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateofnoti;
        public TextView nameof;
        public TextView txtdes;
        public TextView sno;
        public TextView attac;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            dateofnoti = (TextView) itemLayoutView.findViewById(R.id.editdat1);
            nameof = (TextView) itemLayoutView.findViewById(R.id.editname1);
            txtdes=(TextView) itemLayoutView.findViewById(R.id.textView2);
            sno = (TextView) itemLayoutView.findViewById(R.id.textView1);
            attac = (TextView) itemLayoutView.findViewById(R.id.textView4);
        }
    }
    /**
     * Background Async Task to download file
     * */
    class DownloadFile extends AsyncTask<String, String, String>

    {

        /**
         * Computed when the task object is created, so the path is fixed before any download
         * starts.
         */
        String root = Environment.getExternalStorageDirectory().toString();
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Horizontal style with max 100 matches the percentages published from doInBackground.
            // Being cancelable, the dialog can be closed with Back, but that does not stop the
            // task.
            pDialog =new ProgressDialog(con);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... file_url) {

            try {
                // Returns before any stream is opened; any non-null result makes onPostExecute
                // show the alert instead of opening a file.
                if (!exists(file_url[0])) {
                    return "missing";
                }
                URL f_url=new URL(file_url[0]);
                URLConnection conection = f_url.openConnection();
                conection.connect();


                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(f_url.openStream(),
                        8192);


                // f is built from the URL string only to take its last path segment as the file
                // name, for example ".../Events/my%20form.pdf" gives "my%20form.pdf".
                f=new File(file_url[0]);
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure shows up when the output stream opens.
                File dir=new File(root+"/CLE_Forms/");
                if(!dir.exists()) {
                    dir.mkdirs();
                }

                // Output stream
                OutputStream output = new FileOutputStream(
                        root+"/CLE_Forms/"+f.getName().replace("%20"," "));
                Log.v("File Name ===",f.getName());

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // read fills at most 1024 bytes per pass and returns -1 at end of stream. Progress
                // is total*100/length, so 2048 of 8192 bytes publishes "25", and total is a long
                // so the product does not overflow.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error in downloads: ", String.valueOf(e.getMessage()));
                return "error";
            }
            // null marks success, which makes onPostExecute open the saved file.
            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();

            super.onPostExecute(file_url);
            // Both "missing" and "error" reach this branch and show the same alert.
            if (file_url != null) {
                showdownalert();
                return;
            }

            // Rebuilds the saved path with %20 turned back into spaces, matching the name
            // doInBackground wrote.
            File file=new File(root+"/CLE_Forms/",f.getName().replace("%20"," "));
            Uri path=Uri.fromFile(file);
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The MIME type comes from ViewMaiActivity.viewerType, given the file name.
            pdfOpenintent.setDataAndType(path, ViewMaiActivity.viewerType(f.getName()));

            // If no installed app handles that type, the catch offers to open a store search for a
            // viewer.
            try {
                con.startActivity(pdfOpenintent);
            }
            catch (ActivityNotFoundException e) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);
                alertDialog.setTitle("No Application Found");
                alertDialog.setMessage("Download application from Android Market?");
                alertDialog.setPositiveButton("Yes, Please",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri
                                        .parse("https://play.google.com/store/search?q=adobe%20reader"));
                                con.startActivity(intent);

                            }
                        });

                // A null listener means "No, Thanks" only closes the dialog.
                alertDialog.setNegativeButton("No, Thanks", null);
                alertDialog.show();

            }
        }

    }

}
