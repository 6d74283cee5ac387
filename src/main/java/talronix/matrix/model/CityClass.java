package talronix.matrix.model;

/**
 * One city suggestion: its id and name, both kept as the text the service sent.
 */
public class CityClass {

    String CityName;
    String CityID;

    public CityClass() {
    }

    public CityClass(String CityName, String CityID) {
        this.CityName = CityName;
        this.CityID = CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }
}
