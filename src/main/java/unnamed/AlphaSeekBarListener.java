/*
 * Fades the widget preview as the seek bar moves and stores the chosen opacity in the shared
 * static WidgetConfiguration.alpha.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.SeekBar;

import com.renbevex.WidgetConfiguration;

public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final WidgetConfiguration configuration;
	
	public AlphaSeekBarListener (WidgetConfiguration wc) {
		configuration = wc;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Animates from the stored alpha to the new one with zero duration and fill-after, so the
		// change is instant and persists; progress 75 gives 0.75.
		AlphaAnimation alpha = new AlphaAnimation(
				WidgetConfiguration.alpha, progress / 100.0f
				);
				alpha.setDuration(0);
				alpha.setFillAfter(true);
				configuration.previewLayout.startAnimation(alpha);
				WidgetConfiguration.alpha = progress / 100.0f;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seekBar.setSecondaryProgress(seekBar.getProgress());	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seekBar.setSecondaryProgress(seekBar.getProgress());		
	}

}
