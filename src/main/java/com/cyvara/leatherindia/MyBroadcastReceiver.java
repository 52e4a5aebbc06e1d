/*
 * Turns a broadcast into a check of the server's notification table and, at most once while
 * LeatherActivity.start stays true, a status-bar notification. onReceive stores the context and
 * calls checkInternet, which starts GetAlert only when NetworkChecking reports a connection.
 * GetAlert's background query fills notiname, and onPostExecute then calls shownotifi on the main
 * thread, which reads that field. The flag is static, so it is shared by every receiver instance,
 * and nothing in these files sets it back to true once it is cleared.
 */
package com.cyvara.leatherindia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.network.NetworkChecking;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.persistence.ServerConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private SharedPreferences preference;
   protected  SharedPreferences.Editor editor;
    public Connection connection;
    String msg, notifimsg;
    public ResultSet rset;
    public Statement stmt;
    public ServerConnection ser;
    public String notiname, oldnotifi;
    private String android_id;
     Context context;

    boolean check=true;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The context has to be stored before checkInternet runs, because NetworkChecking and the
        // later shownotifi call both read this field.
        this.context=context;
        checkInternet();
        Log.v("inside brodcast","  match");
        preference=context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        editor=preference.edit();
    }


    public void shownotifi(){
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context,NotificationActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                0);

        // notiname is filled by GetAlert before onPostExecute calls this method.
        Notification n = new Notification.Builder(context)
                .setContentTitle("CLE Notification!")
                .setContentText(notiname)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pIntent)
                .setSound(alarmSound)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Auto-cancel removes the notification as soon as the user taps it and
        // NotificationActivity opens.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new notification replace the one this method posted earlier
        // instead of stacking beside it.
        notificationManager.notify(0, n);
    }
    private void checkInternet() {
        NetworkChecking nw= new NetworkChecking(context);
        boolean data =   nw.CheckInternet();
        if(data){
         new GetAlert().execute();
        }

    }

    public class GetAlert extends AsyncTask<String, Void, String> {
        int locid = 1, dbid = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {
            try {
                ser = new ServerConnection();
                connection = ser.getConnection();
                stmt = connection.createStatement();

                rset = stmt.executeQuery("select id,Notificationname from Notification where newstatus='yes'and deletestatus='notdelete' order by dateofexpriry asc");
                // Rows arrive in ascending expiry order and each pass overwrites notiname, so for
                // rows expiring on days 1, 5 and 9 the text kept is the one expiring on day 9.
                while (rset.next()) {
                    notiname =  rset.getString(2);
                    msg = notiname;
                    Log.v("Notification Msg",msg);
                }
                // If no row has been read, msg is still null, the task reports "empty" and no
                // notification is shown.
                if (msg == null) {
                    return "empty";
                } else {
                    rset.close();
                    stmt.close();
                    connection.close();
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "unsuccess";
            } finally {
                ServerConnection.close(connection);
            }
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a "success" result while the shared flag is still true shows the notification,
            // and clearing the flag afterwards stops later broadcasts from showing another.
            if(result.equals("success") &&  LeatherActivity.start){
                if(!result.equals("empty")){
                    shownotifi();
                }
               LeatherActivity.start=false;
            }


        }
    }

}
