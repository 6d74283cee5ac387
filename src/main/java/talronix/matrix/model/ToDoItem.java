/*
 * Holds one to-do event, created empty and filled by setters; every field is text.
 */
package talronix.matrix.model;

/**
 * One to-do event as read from OfflineDatabaseToDo; eventtime holds epoch milliseconds as text.
 */
public class ToDoItem {

    String eventid;
    String eventname;
    String eventstrtdate;
    String eventtime;

    /**
     * Assigns nothing, so each getter returns null until its setter has run.
     */
    public ToDoItem() {
    }

    public String getEventid() {
        return eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public String getEventstrtdate() {
        return eventstrtdate;
    }

    /**
     * Returns text, so a caller needing a number must parse it, and parsing null throws if the
     * setter never ran.
     */
    public String getEventtime() {
        return eventtime;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setEventstrtdate(String eventstrtdate) {
        this.eventstrtdate = eventstrtdate;
    }

    public void setEventtime(String eventtime) {
        this.eventtime = eventtime;
    }
}
