// Stand-in for the Bukkit API, not the real one: an RGB colour.
package org.bukkit;

public final class Color {

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /** Each channel runs from 0 to 255. */
    public static Color fromRGB(int red, int green, int blue) {
        if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
            throw new IllegalArgumentException("RGB channels run from 0 to 255: " + red + ", " + green + ", " + blue);
        }
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
