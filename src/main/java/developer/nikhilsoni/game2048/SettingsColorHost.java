/*
 * Click listener for the 4096 colour button. It passes the settings' palette, its selectedColor
 * and the numbers 4 and 2 to a.a, registers a Fab4096ColorListener that holds this host, and shows
 * the result under the tag "color_dialog_test" with the settings' fragment manager.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

/**
 * The 4096 button's click listener: opens the colour dialog, whose choice goes to
 * Fab4096ColorListener.
 */
class SettingsColorHost implements View.OnClickListener {

    /**
     * Kept so that the Fab4096ColorListener created in onClick can reach the Settings through this
     * host.
     */
    final Settings settings;

    SettingsColorHost(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        org.xdty.preference.colorpicker.a dialog = org.xdty.preference.colorpicker.a.a(R.string.color_picker_default_title,
                this.settings.presetColors,
                this.settings.selectedColor,
                4,
                2);
        dialog.a(new Fab4096ColorListener(this));
        dialog.show(this.settings.getFragmentManager(), "color_dialog_test");
    }
}
