/*
 * Holds one customer as a name, a type, a region and an int identifier. Three constructors set all
 * of them, all but the identifier, or none.
 */
package talronix.matrix.model;

public class customer_class {

    String Customername,CustomerType,Region;

    int id;

    /**
     * The identifier is the second argument, between the name and the type.
     */
    public customer_class(String customername, int id, String customerType, String region) {
        Customername = customername;
        this.id = id;
        CustomerType = customerType;
        Region = region;
    }

    /**
     * The identifier keeps Java's default of 0, so every object built this way has id 0 until
     * setId is called.
     */
    public customer_class(String customername, String customerType, String region) {
        Customername = customername;
        CustomerType = customerType;
        Region = region;
    }


    /**
     * Every string stays null and the identifier stays 0; values must come from the setters.
     */
    public customer_class() {

    }

    public String getCustomername() {
        return Customername;
    }

    public void setCustomername(String customername) {
        Customername = customername;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
