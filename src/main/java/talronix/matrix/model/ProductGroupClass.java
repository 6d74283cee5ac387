/*
 * Holds one selectable product group; id and name have no setters, so only the tick changes after
 * construction.
 */
package talronix.matrix.model;

/**
 * One product group in a checkbox list; isselected holds the tick.
 */
public class ProductGroupClass {

    int id;
    String name;
    boolean isselected;

    public ProductGroupClass(int id, String name, boolean isselected) {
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
     * Mutates this instance; any list holding it sees the new tick.
     */
    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
