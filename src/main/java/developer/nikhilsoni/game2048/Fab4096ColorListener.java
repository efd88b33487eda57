/*
 * Takes an int color, makes it the selectedColor of the host's settings, tints the fab4096 button
 * with it, and saves it in the private "boxcolor" preferences.
 */
package developer.nikhilsoni.game2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

class Fab4096ColorListener implements org.xdty.preference.colorpicker.c {

    final SettingsColorHost host;

    Fab4096ColorListener(SettingsColorHost host) {
        this.host = host;
    }

    @Override
    public void a(int color) {
        this.host.settings.selectedColor = color;
        this.host.settings.fab4096.setBackgroundTintList(ColorStateList.valueOf(this.host.settings.selectedColor));
        SharedPreferences.Editor colors = this.host.settings.getSharedPreferences("boxcolor", Context.MODE_PRIVATE).edit();
        // Stored as a decimal string, so any reader must parse it back to an int.
        colors.putString("fab4096", this.host.settings.selectedColor + "");
        colors.apply();

    }
}
