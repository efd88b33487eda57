/*
 * On click, passes the title resource, the preset colors and current fabColor of Settings to
 * org.xdty.preference.colorpicker.a.a. It then gives the result a FabColorSelectedListener
 * wrapping this listener, which reaches Settings through it, and shows it.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

class SettingsColorClickListener implements View.OnClickListener
{
    final Settings settings;
    SettingsColorClickListener(Settings settings)
    {
        this.settings=settings;
    }
    @Override
    public void onClick(View v) {
        org.xdty.preference.colorpicker.a dialog = org.xdty.preference.colorpicker.a.a(R.string
                        .color_picker_default_title,
                settings.presetColors, settings.fabColor, 4, 2);
        dialog.a(new FabColorSelectedListener(this));
        dialog.show(settings.getFragmentManager(), "color_dialog_test");
    }
}
