/*
 * Holds one selectable industry whose id and name stay fixed after construction; only the tick
 * changes.
 */
package talronix.matrix.model;

/**
 * One industry in a checkbox list; isselected holds the tick.
 */
public class IndustryClass {

    int id;
    String name;
    boolean isselected;

    public IndustryClass(int id, String name, boolean isselected) {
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

    /**
     * Changes this instance in place, so any list holding it sees the new tick.
     */
    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
