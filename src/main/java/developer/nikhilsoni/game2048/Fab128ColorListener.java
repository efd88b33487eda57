/*
 * Takes an int color, makes it the settings' selectedColor, tints the fab128 button with it, and
 * saves it in the private "boxcolor" preferences.
 */
package developer.nikhilsoni.game2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

class Fab128ColorListener implements org.xdty.preference.colorpicker.c {

    final Fab128ColorPickerClick owner;

    Fab128ColorListener(Fab128ColorPickerClick owner) {
        this.owner = owner;
    }

    @Override
    public void a(int color) {
        this.owner.settings.selectedColor = color;
        this.owner.settings.fab128.setBackgroundTintList(ColorStateList.valueOf(this.owner.settings.selectedColor));
        SharedPreferences.Editor colors = this.owner.settings.getSharedPreferences("boxcolor", Context.MODE_PRIVATE).edit();
        // Stored as a decimal string, so any reader must parse it back to an int.
        colors.putString("fab128", this.owner.settings.selectedColor + "");
        colors.apply();
    }
}
