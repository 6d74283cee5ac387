/*
 * Checks the to-do screen and its reminder under Robolectric: events added through the add dialog
 * are listed, stored in the local to-do database and removed by a long press. The reminder test
 * follows the chain in turn: returning to the Dashboard with events stored sets a repeating alarm,
 * firing it leads to the reminder service, its notifications name the due events, and tapping one
 * opens the to-do list. Dialogs are read from Robolectric's latest-dialog record, so each read
 * follows right after the tap that opens it.
 */
package talronix.matrix;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import talronix.matrix.Database.OfflineDatabaseToDo;
import talronix.matrix.services.MyReceiver;
import talronix.matrix.services.MyServiceReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-do list and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest extends JobTest {

    @Test
    public void todoAddsListsAndDeletesEvents() {
        DashboardActivity dashboard = signIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_todo);
        TodoActivity todo = next(dashboard, TodoActivity.class);
        ListView list = (ListView) todo.findViewById(R.id.list_todo);

        click(todo, R.id.fab_todo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with no name shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.txt_todo_save).performClick();
        assertEquals("Please enter event name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_todo_name)).setText("Call Acme");
        dialog.findViewById(R.id.txt_todo_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so month 0 is January and the row shows 15-01-2030.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialog.findViewById(R.id.txt_todo_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.findViewById(R.id.txt_todo_save).performClick();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Call Acme", text(row, R.id.text_EventName));
        assertEquals("15-01-2030 09:30", text(row, R.id.text_EventStartDate));
        // The stored event time is the epoch milliseconds of that date and time in the default
        // time zone, kept as a string.
        assertEquals(String.valueOf(new GregorianCalendar(2030, 0, 15, 9, 30).getTimeInMillis()),
                new OfflineDatabaseToDo(todo).getAllEventData().get(0).getEventtime());

        // The long-press listener is called directly and is expected to remove the event from both
        // the list and the database.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals("Event deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new OfflineDatabaseToDo(todo).getAllEventData().isEmpty());
        todo.onBackPressed();
        next(todo, DashboardActivity.class);
    }

    @Test
    public void reminderNotifiesDueEventAndOpensTodo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        DashboardActivity dashboard = signIn();
        // No alarm exists right after sign-in; the one checked below is expected only after the
        // Dashboard is reached again with events stored.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        ((ListView) dashboard.findViewById(R.id.left_drawer)).performItemClick(null, 8, 8);
        // Drawer row 8 tapped on the Dashboard is expected to have opened the to-do screen.
        TodoActivity todo = next(dashboard, TodoActivity.class);

        // Two events at the current minute (the dialog's default), then one tomorrow at the same minute.
        while (System.currentTimeMillis() % 60000 > 55000) {
            // The loop waits while more than 55000 ms of the current minute have passed; at 57.3
            // s, for example, it sleeps in 200 ms steps into the next minute, so the dialog's
            // default time and the Call Bolt insert fall in the same minute.
            Thread.sleep(200);
        }
        click(todo, R.id.fab_todo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_todo_name)).setText("Call Acme");
        dialog.findViewById(R.id.txt_todo_save).performClick();
        OfflineDatabaseToDo database = new OfflineDatabaseToDo(todo).open();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Both inserts get the same date text; their time values, now and a day ahead, decide
        // which is due.
        database.insertEvent("Call Bolt", "01-01-2030", String.valueOf(System.currentTimeMillis()));
        database.insertEvent("Later", "01-01-2030", String.valueOf(tomorrow.getTimeInMillis()));
        database.close();

        todo.onBackPressed();
        next(todo, DashboardActivity.class);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The alarm is expected to wake the device on elapsed time and repeat every 60000 ms, one
        // minute.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(60000, alarm.interval);
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Set once: a later Dashboard leaves it as it is.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        open(DashboardActivity.class);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // With the clock moved on by 5 s, a newly set alarm would trigger 5 s later, so an equal
        // triggerAtTime shows the first alarm was kept.
        assertEquals(alarm.triggerAtTime, alarms.getScheduledAlarms().get(0).triggerAtTime);

        alarms.fireAlarm(alarm);
        idle();
        Intent started = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(MyServiceReminder.class.getName(), started.getComponent().getClassName());
        // Robolectric records the service start but does not run the service, so it is built from
        // that intent and started by hand.
        MyServiceReminder reminder = Robolectric.buildService(MyServiceReminder.class, started).create().startCommand(0, 1).get();
        // Polls for up to 100 × 50 ms, 5 s, until the service stops itself, so its work is done
        // before the notifications are counted.
        for (int i = 0; i < 100 && !shadowOf(reminder).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two notifications: the dialog's Call Acme and the inserted Call Bolt, both due this
        // minute; Later, a day ahead, gives none.
        assertEquals(2, shown.size());
        assertEquals("Call Acme", shadowOf(shown.get(0)).getContentText());
        assertEquals("Call Bolt", shadowOf(shown.get(1)).getContentText());

        // Sending the first notification's content intent is expected to open the to-do screen,
        // which lists all three stored events.
        shown.get(0).contentIntent.send();
        TodoActivity opened = next(dashboard, TodoActivity.class);
        assertEquals(3, ((ListView) opened.findViewById(R.id.list_todo)).getAdapter().getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
