/*
 * Background service that reads the stored to-do items and posts a notification for each one whose
 * event time falls in the current minute. MyReceiver starts it. onCreate builds the worker thread
 * and the database helper, and onStartCommand starts that thread once. The thread makes a single
 * pass and then stops the service. Because there is no repeating poll, a reminder appears only if
 * the service is started during the item's minute.
 */
package talronix.matrix.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import talronix.matrix.Database.OfflineDatabaseToDo;
import talronix.matrix.R;
import talronix.matrix.TodoActivity;
import talronix.matrix.model.ToDoItem;

public class MyServiceReminder extends Service {

    /**
     * Keeps backgroundThread from being started twice. Calling Thread.start again on the same
     * thread throws IllegalThreadStateException.
     */
    private boolean isRunning;
    private Context context;
    private Thread backgroundThread;
    OfflineDatabaseToDo offlineDatabaseToDo;
    List<ToDoItem> toDoItemList;
    String eventtm,eventnm,curTimeMill,currenttime,currentdatetime;
    Long calNow;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private static final int NOTIFICATION_ID = 1;
    /**
     * Runs on backgroundThread, so the database read and the notifications happen off the main
     * thread. stopSelf ends the service after one pass.
     */
    private Runnable myTask = new Runnable() {
        public void run() {
            displaynotification();
            stopSelf();
        }
    };
    private NotificationManager mManager;
    Notification notification;


    @Override public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override public void onCreate() {
        super.onCreate();
        this.context = this;
        this.isRunning = false;
        this.backgroundThread = new Thread(myTask);
        offlineDatabaseToDo=new OfflineDatabaseToDo(context);
        System.out.println("inside service");
    }

    public class NotifyServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context arg0, Intent arg1)
        {
        }
    }

    @Override public void onDestroy() {
        this.isRunning = false;
    }

    /**
     * A second start request while the service is alive adds no new pass. START_STICKY asks the
     * system to recreate the service if it is killed.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if(!this.isRunning) {
            this.isRunning = true;
            this.backgroundThread.start();
        }
        return START_STICKY;
    }

    // Notifies for every to-do item whose event time (dd-MM-yyyy HH:mm) matches the current time
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void displaynotification()
    {
        // The items are copied into a list before the database is closed, so the loop runs without
        // an open connection.
        offlineDatabaseToDo.open();
        toDoItemList= offlineDatabaseToDo.getAllEventData();
        offlineDatabaseToDo.close();
        System.out.println(toDoItemList.size()+"jjjjjjjjjjjjjjjjjjjjjj");
        if(toDoItemList.size()>0) {
            try {

                for(int i=0;i<toDoItemList.size();i++)
                {
                    calNow = Calendar.getInstance().getTimeInMillis();
                    eventtm = toDoItemList.get(i).getEventtime().toString();
                    curTimeMill = String.valueOf(calNow);
                    // The event time is stored as epoch milliseconds in text. A non-numeric value
                    // throws NumberFormatException, and the catch below then skips every remaining
                    // item.
                    Long tsLong = Long.parseLong(toDoItemList.get(i).getEventtime());
                    // Date, hour and minute are compared, in the default time zone, so an item
                    // fires only in its own minute.
                    String ts = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(tsLong));
                    currenttime = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
                    // Seconds are ignored in the match. For example, an item due at 14:05:59
                    // matches a check made at 14:05:01, but not one made at 14:06:00.
                    if(currenttime.equals(ts))
                    {
                        eventnm=toDoItemList.get(i).getEventname();
                        Log.e("EventName",""+eventnm);
                        mManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                        Intent intent1 = new Intent(getApplicationContext(), TodoActivity.class);
                        notification= new Notification(R.drawable.logo, eventnm,System.currentTimeMillis());
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(),0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle("Matrix")
                                .setContentText(eventnm )
                                .setSound(soundUri)
                                .setAutoCancel(true)
                                .setSound(soundUri)
                                .setContentIntent(pendingNotificationIntent)
                                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                        // The list index is used as the notification id. Items due in the same
                        // minute therefore get separate notifications, and a later post with the
                        // same index replaces the earlier one.
                        mManager.notify(i, mNotifyBuilder.build());
                    }
                }

            } catch(Exception e){
                e.printStackTrace();

            }
        }
    }
}
