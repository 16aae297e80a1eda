package id.web.mige.hadits4m.bukhari.en;

import android.view.View;

class ListReadyRunnable implements Runnable {
	final HaditsListLoader loader;

	ListReadyRunnable(HaditsListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Posted by HaditsListLoader once loading ends; shows the list and hides the progress bar
		// together so exactly one of them is visible, once the rows are in the adapter's list.
		loader.activity.hadits.addAll(loader.hadits);
		loader.activity.haditsAdapter.notifyDataSetChanged();
		loader.activity.haditsListView.setVisibility(View.VISIBLE);
		loader.activity.progressBar.setVisibility(View.GONE);
	}
}
