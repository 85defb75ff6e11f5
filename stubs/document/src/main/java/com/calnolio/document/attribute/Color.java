// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

/** RGB colour with alpha, components 0..255. */
public record Color(int red, int green, int blue, int alpha) {
    public static final Color WHITE = of(255, 255, 255);
    public static final Color GRAY = of(128, 128, 128);
    public static final Color BLACK = of(0, 0, 0);
    public static final Color BLUE = of(0, 0, 255);
    public static final Color RED = of(255, 0, 0);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    private static final double FACTOR = 0.7;

    public static Color of(int red, int green, int blue) { return new Color(red, green, blue, 255); }

    /** As java.awt.Color: each component divided by 0.7; black becomes (3, 3, 3). */
    public Color brighter() {
        if (red == 0 && green == 0 && blue == 0) {
            return new Color(3, 3, 3, alpha);
        }
        return new Color(brighter(red), brighter(green), brighter(blue), alpha);
    }

    public Color darker() {
        return new Color((int) (red * FACTOR), (int) (green * FACTOR), (int) (blue * FACTOR), alpha);
    }

    /** The colour {@code fraction} of the way from this colour to {@code other}. */
    public Color interpolate(Color other, double fraction) {
        return new Color(mix(red, other.red, fraction), mix(green, other.green, fraction),
                mix(blue, other.blue, fraction), mix(alpha, other.alpha, fraction));
    }

    private static int brighter(int c) {
        return c == 0 ? 0 : Math.min(255, Math.max(3, (int) (c / FACTOR)));
    }

    private static int mix(int a, int b, double fraction) {
        return (int) Math.round(a + (b - a) * fraction);
    }
}
