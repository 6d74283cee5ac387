/*
 * Keeps the six text views of a follow-up row so an adapter can refill a reused row without
 * searching its layout again. These are customer name, contact name, inquiry type, date, email and
 * phone. Accessors only hand out or replace references and never touch view contents.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class FollowupHolder {
	TextView CustomerName;
	TextView ContactName;
	TextView InquiryType;
	TextView Date;
	TextView Email;
	TextView Phone;

	/**
	 * All six arguments are TextViews, so passing two in the wrong order still compiles but fills
	 * the wrong column.
	 */
	public FollowupHolder(TextView customerName, TextView contactName,
			TextView inquiryType, TextView date, TextView email, TextView phone) {
		super();
		CustomerName = customerName;
		ContactName = contactName;
		InquiryType = inquiryType;
		Date = date;
		Email = email;
		Phone = phone;
	}

	public TextView getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(TextView customerName) {
		CustomerName = customerName;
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

	public TextView getDate() {
		return Date;
	}

	public void setDate(TextView date) {
		Date = date;
	}

	public TextView getEmail() {
		return Email;
	}

	public void setEmail(TextView email) {
		Email = email;
	}

	public TextView getPhone() {
		return Phone;
	}

	public void setPhone(TextView phone) {
		Phone = phone;
	}

}
