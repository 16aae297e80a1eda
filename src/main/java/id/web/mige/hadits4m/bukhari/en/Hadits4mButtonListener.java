/*
 * Button click handler that hands every click to the activity's openHaditsList and keeps no state
 * of its own.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.view.View;

class Hadits4mButtonListener implements View.OnClickListener {

	final Hadits4mActivity activity;

	Hadits4mButtonListener(Hadits4mActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {		
		activity.openHaditsList();
	}
}
