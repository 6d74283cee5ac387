/*
 * Holds the one checkbox of a product group row so an adapter can rebind a reused row without
 * searching its views again.
 */
package talronix.matrix.holder;

import android.widget.CheckBox;

public class ProductGroupHolder {
	CheckBox chck_productgroup;

	public ProductGroupHolder(CheckBox chck_productgroup) {
		this.chck_productgroup = chck_productgroup;
	}

	public CheckBox getChck_productgroup() {
		return chck_productgroup;
	}

	public void setChck_productgroup(CheckBox chck_productgroup) {
		this.chck_productgroup = chck_productgroup;
	}

}
