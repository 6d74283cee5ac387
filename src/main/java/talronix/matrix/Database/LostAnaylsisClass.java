/*
 * Pairs a fixed id and name with a selection flag that is the only value changeable after
 * construction, so a list can tick or untick a reason in place and later collect the ticked ones
 * by id.
 */
package talronix.matrix.Database;

/**
 * One lost-analysis reason in a checkbox list; isselected holds the tick.
 */
public class LostAnaylsisClass {

    int id;
    String name;
    boolean isselected;

    public LostAnaylsisClass(int id, String name, boolean isselected) {
        this.id = id;
        this.name = name;
        this.isselected = isselected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
