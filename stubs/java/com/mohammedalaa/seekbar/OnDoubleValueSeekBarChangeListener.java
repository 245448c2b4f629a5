// Small stand-in for the DoubleValueSeekBar library (com.mohammedalaa.seekbar), written for this app,
// with only the members the app calls.
package com.mohammedalaa.seekbar;

/**
 * Told when the user drags a thumb of a DoubleValueSeekBarView; programmatic setters do not notify.
 */
public interface OnDoubleValueSeekBarChangeListener {

    void onValueChanged(DoubleValueSeekBarView seekBar, int min, int max, boolean fromUser);

    void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);

    void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);
}
