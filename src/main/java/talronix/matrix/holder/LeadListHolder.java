/*
 * Keeps the customer/partner, inquiry type and region text views of a lead row so an adapter can
 * refill it on reuse.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class LeadListHolder {
	TextView txt_customerpartner;
	TextView txt_inquirytype;
	TextView txt_region;

	/**
	 * The order here is inquiry type then region, the reverse of InquiryHolder; all are TextViews,
	 * so a mix-up compiles.
	 */
	public LeadListHolder(TextView txt_customerpartner,
			TextView txt_inquirytype, TextView txt_region) {
		this.txt_customerpartner = txt_customerpartner;
		this.txt_inquirytype = txt_inquirytype;
		this.txt_region = txt_region;
	}

	public TextView getTxt_customerpartner() {
		return txt_customerpartner;
	}

	public void setTxt_customerpartner(TextView txt_customerpartner) {
		this.txt_customerpartner = txt_customerpartner;
	}

	public TextView getTxt_inquirytype() {
		return txt_inquirytype;
	}

	public void setTxt_inquirytype(TextView txt_inquirytype) {
		this.txt_inquirytype = txt_inquirytype;
	}

	public TextView getTxt_region() {
		return txt_region;
	}

	public void setTxt_region(TextView txt_region) {
		this.txt_region = txt_region;
	}

}
