/*
 * Keeps the product name, rate, quantity and value text views of a product row, plus its delete
 * button, so an adapter can refill a reused row. Accessors only pass references.
 */
package talronix.matrix.holder;

import android.widget.ImageButton;
import android.widget.TextView;

public class ProductListHolder {
	TextView Productname;
	TextView Rate;
	TextView Quantity;
	TextView Value;
	ImageButton delete;

	/**
	 * The four TextViews share one type, so their order must match productname, rate, quantity,
	 * value; a swap still compiles.
	 */
	public ProductListHolder(TextView productname, TextView rate,
			TextView quantity, TextView value, ImageButton delete) {
		super();
		Productname = productname;
		Rate = rate;
		Quantity = quantity;
		Value = value;
		this.delete = delete;
	}

	public TextView getProductname() {
		return Productname;
	}

	public void setProductname(TextView productname) {
		Productname = productname;
	}

	public TextView getRate() {
		return Rate;
	}

	public void setRate(TextView rate) {
		Rate = rate;
	}

	public TextView getQuantity() {
		return Quantity;
	}

	public void setQuantity(TextView quantity) {
		Quantity = quantity;
	}

	public TextView getValue() {
		return Value;
	}

	public void setValue(TextView value) {
		Value = value;
	}

	public ImageButton getDelete() {
		return delete;
	}

	public void setDelete(ImageButton delete) {
		this.delete = delete;
	}

}
