/*
 * Lets the user pick a reading text size with a seek bar and previews it on sample text. Save
 * stores the size in HaditsPrefs and cancel drops it. The starting size is the saved one, or the
 * sample text's own size when none is saved. The seek bar listener is given this activity to work
 * with.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

public class SettingsActivity extends com.google.a.a.a.a.j {
	private SeekBar fontSizeSeekBar;
	TextView fontSizeLabel;
	TextView sampleText;

	float fontSize;
	float defaultFontSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		fontSizeSeekBar = (SeekBar) findViewById(R.id.sb_font_size);
		sampleText = (TextView) findViewById(R.id.tv_sample);
		sampleText.setText(Html.fromHtml(getString(R.string.sample_text)), BufferType.SPANNABLE);
		fontSizeLabel = (TextView) findViewById(R.id.tv_font_size);

		// getTextSize is in pixels; the sizes here and in HaditsPrefs are scaled points, as
		// setTextSize takes them.
		defaultFontSize = sampleText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
		fontSize = HaditsPrefs.getTextSize(this);
		if (fontSize == 0) {
			fontSize = defaultFontSize;
		}

		// Maps size to bar position so that progress 0 is size 10 and full progress is 10 plus
		// twice the default. With a default of 14 and a bar max of 100, coef is about 3.57, and a
		// size of 14 gives (int) 14.28, which is 14.
		double coef = fontSizeSeekBar.getMax() / (2.0 * defaultFontSize);
		int progress = (int) (coef * (fontSize - 10));

		fontSizeSeekBar.setProgress(progress);
		// Shows one decimal place, so 14.2857 appears as 14.3.
		fontSizeLabel.setText(getString(R.string.font_size) + " : " + String.format("%.1f", fontSize));
		sampleText.setTextSize(fontSize);

		fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
	}

	public void onBtnSaveClick(View view) {
		// Stores whatever fontSize holds at this moment, then closes the screen.
		HaditsPrefs.setTextSize(this, fontSize);
		Toast.makeText(this, R.string.font_size_save, Toast.LENGTH_SHORT).show();
		finish();
	}

	public void onBtnCancelClick(View view) {
		// Closes without storing, leaving the saved size as it was.
		Toast.makeText(this, R.string.font_size_cancel, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up button returns to the parent activity within the same task.
			NavUtils.navigateUpFromSameTask(this);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
