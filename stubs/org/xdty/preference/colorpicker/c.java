package org.xdty.preference.colorpicker;

/**
 * Replacement for the colour picker library's listener: hears the colour that was picked.
 */
public interface c {
    void a(int color);
}
