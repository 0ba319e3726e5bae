package unnamed;

/**
 * Stand-in for the colour-wheel picker's swatch shapes (no registry serves that picker).
 */
public class ColorShape {
    public enum Shape {
        FLOWER
    }
}
