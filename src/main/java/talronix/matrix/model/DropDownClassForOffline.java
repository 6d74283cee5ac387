package talronix.matrix.model;

/**
 * One row of an offline lookup table (prefix, currency, status ...): an int id and its name.
 */
public class DropDownClassForOffline {

    int ID;
    String Name;

    public DropDownClassForOffline() {
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
