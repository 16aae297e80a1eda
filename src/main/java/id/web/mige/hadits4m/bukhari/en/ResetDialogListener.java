/*
 * Dialog button handler that clears the activity's bookmark: it first sets the state to
 * NOT_BOOKMARKED, then hides the notes editor.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.DialogInterface;
import android.view.View;

final class ResetDialogListener implements DialogInterface.OnClickListener {
    final Hadits4mActivity activity;
 
	ResetDialogListener(Hadits4mActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setBookmarkState(Hadits4mActivity.NOT_BOOKMARKED);
        activity.notesEditor.setVisibility(View.GONE);
	}    
}
