/*
 * Keeps the name, type and region text views of one customer row. customer_adapter builds it once
 * per inflated row, stores it as the row tag and reads it back when the row is reused. Setters
 * only swap references.
 */
package talronix.matrix.holder;

import android.widget.TextView;

public class customer_viewholder {

	TextView tv_CustName;
	TextView tv_CustType;
	TextView tv_Region;

	public customer_viewholder(TextView tv_CustName, TextView tv_CustType,
			TextView tv_Region) {
		this.tv_CustName = tv_CustName;
		this.tv_CustType = tv_CustType;
		this.tv_Region = tv_Region;
	}

	public TextView getTv_CustName() {
		return tv_CustName;
	}

	public void setTv_CustName(TextView tv_CustName) {
		this.tv_CustName = tv_CustName;
	}

	public void setTv_CustType(TextView tv_CustType) {
		this.tv_CustType = tv_CustType;
	}

	public TextView getTv_CustType() {
		return tv_CustType;
	}

	public TextView getTv_Region() {
		return tv_Region;
	}

	public void setTv_Region(TextView tv_Region) {
		this.tv_Region = tv_Region;
	}
}
