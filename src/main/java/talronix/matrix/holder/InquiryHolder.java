/*
 * Keeps the text views of an inquiry row (customer or partner, region, inquiry type and number)
 * for reuse by a list adapter. Accessors only pass view references around.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class InquiryHolder {
	TextView customerpartner;
	TextView region;
	/**
	 * The constructor does not set number, so getNumber returns null until setNumber is called.
	 */
	TextView number;
	TextView inquirytype;

	/**
	 * Arguments run customer/partner, region, inquiry type; all are TextViews, so a swap compiles
	 * unnoticed.
	 */
	public InquiryHolder(TextView customerpartner, TextView region,
			TextView inquirytype) {
		this.customerpartner = customerpartner;
		this.region = region;
		this.inquirytype = inquirytype;
	}

	public TextView getCustomerpartner() {
		return customerpartner;
	}

	public void setCustomerpartner(TextView customerpartner) {
		this.customerpartner = customerpartner;
	}

	public TextView getRegion() {
		return region;
	}

	public void setRegion(TextView region) {
		this.region = region;
	}

	public TextView getNumber() {
		return number;
	}

	public void setNumber(TextView number) {
		this.number = number;
	}

	public TextView getInquirytype() {
		return inquirytype;
	}

	public void setInquirytype(TextView inquirytype) {
		this.inquirytype = inquirytype;
	}

}
