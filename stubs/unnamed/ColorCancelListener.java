package unnamed;

/**
 * Stand-in for the colour-wheel picker's listener for a cancelled pick.
 */
public interface ColorCancelListener {
    void onColorCancelled(int color);
}
