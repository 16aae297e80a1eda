package id.web.mige.hadits4m.bukhari.en;

import android.view.View;

class BookListUiUpdater implements Runnable {

	final BookListLoader loader;

	BookListUiUpdater(BookListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Runs on the handler's thread, which may touch views and the adapter's list.
		loader.activity.books.addAll(loader.books);
		loader.activity.bookAdapter.notifyDataSetChanged();
		loader.activity.bookListView.setVisibility(View.VISIBLE);
		loader.activity.progressBar.setVisibility(View.GONE);
		loader.activity.loadingText.setText("Book list");
	}

}
