package unnamed;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-wheel picker's listener for a confirmed pick.
 */
public interface ColorOkListener {
    void onOk(DialogInterface dialog, int color, Integer[] allColors);
}
