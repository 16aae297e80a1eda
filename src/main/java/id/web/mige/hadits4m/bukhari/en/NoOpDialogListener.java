/*
 * Dialog button handler whose onClick does nothing, so choosing that button leaves the activity's
 * state unchanged.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final Hadits4mActivity activity;

	NoOpDialogListener(Hadits4mActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}
}
