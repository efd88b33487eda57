/*
 * Takes a color int, stores it as the fabColor of Settings, tints the floating button with it and
 * saves it in the private "boxcolor" preferences.
 */
package developer.nikhilsoni.game2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

class FabColorSelectedListener implements org.xdty.preference.colorpicker.c
{
    final SettingsColorClickListener listener;
    FabColorSelectedListener(SettingsColorClickListener listener)
    {
        this.listener=listener;
    }
    @Override
    public void a(int color) {
        listener.settings.fabColor = color;
        listener.settings.fab.setBackgroundTintList(ColorStateList.valueOf(listener.settings.fabColor));

        SharedPreferences.Editor editor = listener.settings.getSharedPreferences("boxcolor", Context.MODE_PRIVATE).edit();
        // The color is stored as a decimal string, so a reader must parse it back to an int;
        // opaque red 0xFFFF0000, for example, is written as "-65536".
        editor.putString("fab2", "" + listener.settings.fabColor);
        editor.apply();
    }
}
