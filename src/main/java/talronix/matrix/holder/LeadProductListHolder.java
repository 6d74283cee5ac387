/*
 * Keeps the views of one product line in a lead, so an adapter can refill a reused row without
 * searching its layout again. These are the product name, rate, quantity, value, the two name
 * fields and a delete button. Accessors only return or replace view references and never change
 * what a view shows.
 */
package talronix.matrix.holder;

import android.widget.ImageButton;
import android.widget.TextView;

public class LeadProductListHolder {
	TextView txt_productname;
	TextView txt_rate;
	TextView txt_qty;
	TextView txt_value;
	TextView txt_siname;
	TextView txt_supplypointname;
	/**
	 * The delete button is kept with the text views so an adapter can reach it on each bind, for
	 * example to attach a listener for that row.
	 */
	ImageButton btn_delete;

	/**
	 * The six TextView arguments share one type, so putting them in the wrong order compiles but
	 * fills the wrong fields; only the button's position is checked by the compiler.
	 */
	public LeadProductListHolder(TextView txt_productname, TextView txt_rate,
			TextView txt_qty, TextView txt_value, TextView txt_siname,
			TextView txt_supplypointname, ImageButton btn_delete) {

		this.txt_productname = txt_productname;
		this.txt_rate = txt_rate;
		this.txt_qty = txt_qty;
		this.txt_value = txt_value;
		this.txt_siname = txt_siname;
		this.txt_supplypointname = txt_supplypointname;
		this.btn_delete=btn_delete;
	}

	

	public ImageButton getBtn_delete() {
		return btn_delete;
	}



	public void setBtn_delete(ImageButton btn_delete) {
		this.btn_delete = btn_delete;
	}



	public TextView getTxt_productname() {
		return txt_productname;
	}

	public void setTxt_productname(TextView txt_productname) {
		this.txt_productname = txt_productname;
	}

	public TextView getTxt_rate() {
		return txt_rate;
	}

	public void setTxt_rate(TextView txt_rate) {
		this.txt_rate = txt_rate;
	}

	public TextView getTxt_qty() {
		return txt_qty;
	}

	public void setTxt_qty(TextView txt_qty) {
		this.txt_qty = txt_qty;
	}

	public TextView getTxt_value() {
		return txt_value;
	}

	public void setTxt_value(TextView txt_value) {
		this.txt_value = txt_value;
	}

	public TextView getTxt_siname() {
		return txt_siname;
	}

	public void setTxt_siname(TextView txt_siname) {
		this.txt_siname = txt_siname;
	}

	public TextView getTxt_supplypointname() {
		return txt_supplypointname;
	}

	public void setTxt_supplypointname(TextView txt_supplypointname) {
		this.txt_supplypointname = txt_supplypointname;
	}

}
