/*
 * Keeps the three text views of a contact row (contact name, inquiry type and region) so an
 * adapter can fill a reused row without finding them again. Getters and setters only pass
 * references; nothing here changes what a view shows.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class ContactHolder {
	TextView ContactName;
	TextView InquiryType;
	TextView Region;

	public ContactHolder(TextView contactName, TextView inquiryType,
			TextView region) {
		super();
		ContactName = contactName;
		InquiryType = inquiryType;
		Region = region;
	}

	public TextView getContactName() {
		return ContactName;
	}

	public void setContactName(TextView contactName) {
		ContactName = contactName;
	}

	public TextView getInquiryType() {
		return InquiryType;
	}

	public void setInquiryType(TextView inquiryType) {
		InquiryType = inquiryType;
	}

	public TextView getRegion() {
		return Region;
	}

	public void setRegion(TextView region) {
		Region = region;
	}

}
