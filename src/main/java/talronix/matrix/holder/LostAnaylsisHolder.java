/*
 * Wraps the single checkbox of one row so a list adapter can reuse it from the row's tag.
 */
package talronix.matrix.holder;

import android.widget.CheckBox;

public class LostAnaylsisHolder {
	CheckBox cv;

	public LostAnaylsisHolder(CheckBox cv) {
		this.cv = cv;
	}

	public CheckBox getCv() {
		return cv;
	}

	public void setCv(CheckBox cv) {
		this.cv = cv;
	}

}
