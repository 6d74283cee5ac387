/*
 * Holds the checkbox of one row so ProductGroupAdapter can rebind a reused row through the row
 * tag.
 */
package talronix.matrix.holder;

import android.widget.CheckBox;

public class InductryHolder {
	CheckBox cv;

	

	public InductryHolder(CheckBox cv) {
		this.cv = cv;
	}

	public CheckBox getCv() {
		return cv;
	}

	public void setCv(CheckBox cv) {
		this.cv = cv;
	}
}
