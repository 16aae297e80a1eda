/*
 * Turns a seek bar position into a font size stored on the settings activity, then previews it on
 * the sample text and the label.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsActivity activity;

	FontSizeSeekListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Full scale gives twice the default size plus 10; e.g. default 16, max 100, progress 50
		// gives 16 * 1.0 + 10 = 26, and progress 0 gives 10.
		activity.fontSize = (float) (activity.defaultFontSize * ((progress * 2.0) / seekBar.getMax())) + 10;
		activity.sampleText.setTextSize(activity.fontSize);
		activity.fontSizeLabel.setText(activity.getString(R.string.font_size) + " : "
				+ String.format("%.1f", activity.fontSize));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
