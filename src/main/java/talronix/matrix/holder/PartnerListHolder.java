/*
 * Keeps the name, code and region text views of one partner row so they can be refilled on reuse.
 * The constructor sits after the accessors but does the same plain assignment.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class PartnerListHolder {
	TextView txt_name;
	TextView txt_code;
	TextView txt_region;
	public TextView getTxt_name() {
		return txt_name;
	}
	public void setTxt_name(TextView txt_name) {
		this.txt_name = txt_name;
	}
	public TextView getTxt_code() {
		return txt_code;
	}
	public void setTxt_code(TextView txt_code) {
		this.txt_code = txt_code;
	}
	public TextView getTxt_region() {
		return txt_region;
	}
	public void setTxt_region(TextView txt_region) {
		this.txt_region = txt_region;
	}
	public PartnerListHolder(TextView txt_name, TextView txt_code,
			TextView txt_region) {
		super();
		this.txt_name = txt_name;
		this.txt_code = txt_code;
		this.txt_region = txt_region;
	}
	
}
