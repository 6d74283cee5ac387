/*
 * Keeps the views of one contact row so a list adapter can refill a reused row without searching
 * its layout. These are seven text views (full name, phone, mobile, email, channel, inquiry type,
 * customer or partner) and, optionally, email and phone buttons. Two constructors fill the same
 * seven text views in the same order; only the longer one also stores the buttons. Accessors only
 * return or replace references and never change view contents.
 */
package talronix.matrix.holder;

import android.widget.ImageButton;
import android.widget.TextView;

public class ViewContactListHolder {
	TextView FullName;
	TextView PhoneNumber;
	TextView MobileNumber;
	TextView Email;
	TextView ChannelName;
	TextView InquiryTypeName;
	TextView CustomerPartnerName;
	/**
	 * getBtnEmail and getBtnPhone return null unless the nine-argument constructor or the matching
	 * setter has run.
	 */
	ImageButton btnEmail, btnPhone;

	/**
	 * This form leaves both buttons null, for rows that are built without them.
	 */
	public ViewContactListHolder(TextView fullName, TextView phoneNumber,
			TextView mobileNumber, TextView email, TextView channelName,
			TextView inquiryTypeName, TextView customerPartnerName) {
		super();
		FullName = fullName;
		PhoneNumber = phoneNumber;
		MobileNumber = mobileNumber;
		Email = email;
		ChannelName = channelName;
		InquiryTypeName = inquiryTypeName;
		CustomerPartnerName = customerPartnerName;
	}

	/**
	 * The text view order matches the seven-argument form, with email then phone button last. Both
	 * buttons are ImageButtons, so swapping them compiles but wires the wrong one.
	 */
	public ViewContactListHolder(TextView fullName, TextView phoneNumber,
			TextView mobileNumber, TextView email, TextView channelName,
			TextView inquiryTypeName, TextView customerPartnerName,
			ImageButton btnEmail, ImageButton btnPhone) {
		super();
		FullName = fullName;
		PhoneNumber = phoneNumber;
		MobileNumber = mobileNumber;
		Email = email;
		ChannelName = channelName;
		InquiryTypeName = inquiryTypeName;
		CustomerPartnerName = customerPartnerName;
		this.btnEmail = btnEmail;
		this.btnPhone = btnPhone;
	}

	public ImageButton getBtnEmail() {
		return btnEmail;
	}

	public void setBtnEmail(ImageButton btnEmail) {
		this.btnEmail = btnEmail;
	}

	public ImageButton getBtnPhone() {
		return btnPhone;
	}

	public void setBtnPhone(ImageButton btnPhone) {
		this.btnPhone = btnPhone;
	}

	public TextView getFullName() {
		return FullName;
	}

	public void setFullName(TextView fullName) {
		FullName = fullName;
	}

	public TextView getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(TextView phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public TextView getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(TextView mobileNumber) {
		MobileNumber = mobileNumber;
	}

	public TextView getEmail() {
		return Email;
	}

	public void setEmail(TextView email) {
		Email = email;
	}

	public TextView getChannelName() {
		return ChannelName;
	}

	public void setChannelName(TextView channelName) {
		ChannelName = channelName;
	}

	public TextView getInquiryTypeName() {
		return InquiryTypeName;
	}

	public void setInquiryTypeName(TextView inquiryTypeName) {
		InquiryTypeName = inquiryTypeName;
	}

	public TextView getCustomerPartnerName() {
		return CustomerPartnerName;
	}

	public void setCustomerPartnerName(TextView customerPartnerName) {
		CustomerPartnerName = customerPartnerName;
	}

}
