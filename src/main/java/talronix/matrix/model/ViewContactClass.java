/*
 * Holds one contact row: all fourteen fields are set once by the constructor and no setter exists,
 * so a changed contact needs a new object.
 */
package talronix.matrix.model;

/**
 * One row of the user's contact list, all fields as the text the service sent.
 */
public class ViewContactClass {

    String ContactID;
    String FullName;
    String PhoneNumber;
    String MobileNumber;
    String UserName;
    String Email;
    String ChannelName;
    String InquiryTypeName;
    String CustomerPartnerName;
    String Street;
    String City;
    String State;
    String Country;
    String PostalCode;

    /**
     * Every parameter is a String in a fixed order, so swapping two of them, such as PhoneNumber
     * and MobileNumber, compiles and stores each in the other's field.
     */
    public ViewContactClass(String ContactID, String FullName, String PhoneNumber, String MobileNumber, String UserName, String Email, String ChannelName, String InquiryTypeName, String CustomerPartnerName, String Street, String City, String State, String Country, String PostalCode) {
        this.ContactID = ContactID;
        this.FullName = FullName;
        this.PhoneNumber = PhoneNumber;
        this.MobileNumber = MobileNumber;
        this.UserName = UserName;
        this.Email = Email;
        this.ChannelName = ChannelName;
        this.InquiryTypeName = InquiryTypeName;
        this.CustomerPartnerName = CustomerPartnerName;
        this.Street = Street;
        this.City = City;
        this.State = State;
        this.Country = Country;
        this.PostalCode = PostalCode;
    }

    /**
     * Returns the name exactly as passed in, which is null if the caller passed null.
     */
    public String getFullName() {
        return FullName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    /**
     * Returned unchecked; the constructor does no format validation.
     */
    public String getEmail() {
        return Email;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getInquiryTypeName() {
        return InquiryTypeName;
    }

    public String getCustomerPartnerName() {
        return CustomerPartnerName;
    }

    public String getStreet() {
        return Street;
    }

    /**
     * City, State and Country come back as whatever text was passed in; no lookup against ids
     * happens here.
     */
    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getCountry() {
        return Country;
    }

    public String getPostalCode() {
        return PostalCode;
    }
}
