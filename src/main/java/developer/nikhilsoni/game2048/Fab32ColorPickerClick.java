/*
 * On click, passes the title, the settings' preset colors and the current selectedColor to a
 * static factory, attaches a Fab32ColorListener tied to this handler's settings, and shows the
 * result through the fragment manager.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

class Fab32ColorPickerClick implements View.OnClickListener {

    final Settings settings;

    Fab32ColorPickerClick(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onClick(View v) {

        org.xdty.preference.colorpicker.a dialog = org.xdty.preference.colorpicker.a.a(R.string.color_picker_default_title,
                this.settings.presetColors,
                this.settings.selectedColor,
                4,
                2);
        dialog.a(new Fab32ColorListener(this));
        dialog.show(this.settings.getFragmentManager(), "color_dialog_test");
    }
}
