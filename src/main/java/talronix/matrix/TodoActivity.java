/*
 * Keeps a local list of named to-do events, each with a date and a time. onCreate fills the list
 * with loadEvents. Every later change, whether a save from the add dialog or a long-press delete,
 * writes to OfflineDatabaseToDo between open and close and then calls loadEvents again to rebuild
 * the adapter. The add dialog, its views and the Calendar c are created fresh on each button
 * press. The date and time pickers only change c and refresh the labels through updateDateTime, so
 * the save reads whatever c holds at that moment.
 */
package talronix.matrix;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import talronix.matrix.Database.OfflineDatabaseToDo;
import talronix.matrix.adapter.ToDoAdapter;
import talronix.matrix.model.ToDoItem;

/**
 * To-do events kept in OfflineDatabaseToDo. The FAB adds an event (name, date, time), a long press
 * deletes one. The time is stored as epoch milliseconds text, which ToDoAdapter and
 * MyServiceReminder parse with Long.parseLong.
 */
public class TodoActivity extends NavigationHeader {

    ListView lv_Todo;
    OfflineDatabaseToDo offlineDatabaseToDo;

    /**
     * Replaced on every button press, so the save handler always dismisses the dialog that is
     * showing; the EditText and TextView fields below likewise point at the views of the newest
     * dialog.
     */
    Dialog dialog;
    EditText edt_name;
    TextView txt_date,txt_time,txt_save;
    /**
     * Date and time chosen in the add dialog. It starts at the current minute when the dialog
     * opens, so an event saved without picking anything gets today's date and the current time.
     */
    Calendar c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's own layout goes into frameLayout, which this class inherits, so the
        // navigation frame around it stays in place.
        getLayoutInflater().inflate(R.layout.activity_todo, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab    = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("To-Do");
        ab.setHomeButtonEnabled(true);

        lv_Todo=(ListView) findViewById(R.id.list_todo);
        FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.fab_todo);

        offlineDatabaseToDo=new OfflineDatabaseToDo(TodoActivity.this);

        // The list is filled before any listener is attached, so the stored events show as soon as
        // the screen opens.
        loadEvents();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Seconds and milliseconds are zeroed so the stored epoch value falls on a whole
                // minute. A press at 10:15:42.318 starts c at 10:15:00.000, and picking 18:30
                // later gives 18:30:00.000.
                c=Calendar.getInstance();
                c.set(Calendar.SECOND,0);
                c.set(Calendar.MILLISECOND,0);

                dialog = new Dialog(TodoActivity.this);
                dialog.setTitle("Add To-Do");
                dialog.setContentView(R.layout.dialog_todo);

                edt_name=(EditText)dialog.findViewById(R.id.edt_todo_name);
                txt_date=(TextView)dialog.findViewById(R.id.txt_todo_date);
                txt_time=(TextView)dialog.findViewById(R.id.txt_todo_time);
                txt_save=(TextView)dialog.findViewById(R.id.txt_todo_save);

                // Shows the starting date and time before any picker is used, so saving without
                // touching them stores the current minute.
                updateDateTime();

                txt_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens at c's current date. Calendar.MONTH and the picker both
                        // count months from 0, so the value passes through unchanged.
                        new DatePickerDialog(TodoActivity.this, gstartdate, c
                                .get(Calendar.YEAR), c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                txt_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument selects the 24-hour picker, which matches the HH:mm
                        // label.
                        new TimePickerDialog(TodoActivity.this, gstarttime, c
                                .get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                    }
                });

                txt_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The name is trimmed first, so a name made only of spaces counts as empty
                        // and nothing is saved.
                        String name=edt_name.getText().toString().trim();

                        if(name.isEmpty())
                        {
                            Toast.makeText(TodoActivity.this,"Please enter event name",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The date text and the millisecond value both come from the same c,
                            // so the two stored columns describe the same moment.
                            String date=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());

                            offlineDatabaseToDo.open();
                            offlineDatabaseToDo.insertEvent(name,date,String.valueOf(c.getTimeInMillis()));
                            offlineDatabaseToDo.close();

                            Toast.makeText(TodoActivity.this,"Event saved",Toast.LENGTH_SHORT).show();
                            // The dialog closes before the reload, so the refreshed list is what
                            // shows underneath.
                            dialog.dismiss();
                            loadEvents();
                        }
                    }
                });

                dialog.show();
            }
        });

        lv_Todo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked row's object comes from the adapter, so the delete uses that row's
                // event id rather than its list position.
                ToDoItem obj=(ToDoItem)parent.getItemAtPosition(position);

                offlineDatabaseToDo.open();
                offlineDatabaseToDo.deleteEvent(obj.getEventid());
                offlineDatabaseToDo.close();

                Toast.makeText(TodoActivity.this,"Event deleted",Toast.LENGTH_SHORT).show();
                loadEvents();
                // Returning true consumes the long press, so no ordinary click handling follows
                // it.
                return true;
            }
        });

    }

    void loadEvents()
    {
        lv_Todo.setAdapter(new ToDoAdapter(getApplicationContext(), offlineDatabaseToDo.getAllEventData()));
    }

    void updateDateTime()
    {
        txt_date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime()));
        txt_time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c.getTime()));
    }

    /**
     * Created with the activity and reused by every date picker. It writes into whichever Calendar
     * c the latest dialog created and leaves the hour and minute untouched.
     */
    final DatePickerDialog.OnDateSetListener gstartdate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateTime();
        }
    };

    /**
     * Changes only the hour and minute of c, keeping the picked date and the zeroed seconds.
     */
    final TimePickerDialog.OnTimeSetListener gstarttime = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            updateDateTime();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the dashboard is started and this screen is finished.
        Intent i=new Intent(this,DashboardActivity.class);
        startActivity(i);
        finish();
    }
}
