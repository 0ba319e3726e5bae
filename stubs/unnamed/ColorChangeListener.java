package unnamed;

/**
 * Stand-in for the colour-wheel picker's listener for a colour being moved through.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
