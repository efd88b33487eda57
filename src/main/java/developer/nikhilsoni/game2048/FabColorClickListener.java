/*
 * On click, passes the title resource, the preset colors and the current fabColor of Settings,
 * plus the numbers 4 and 2, to org.xdty.preference.colorpicker.a.a, attaches a listener to the
 * result and shows it.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

class FabColorClickListener implements View.OnClickListener
{
    final Settings settings;
    FabColorClickListener(Settings settings)
    {
        this.settings=settings;
    }
    @Override
    public void onClick(View v) {
        org.xdty.preference.colorpicker.a dialog = org.xdty.preference.colorpicker.a.a(R.string
                        .color_picker_default_title,
                settings.presetColors, settings.fabColor, 4, 2);
        // Same dialog setup as SettingsColorClickListener, and the result goes to the same
        // FabColorSelectedListener.
        dialog.a(new FabColorSelectedListener(new SettingsColorClickListener(settings)));
        // This uses the same "color_dialog_test" tag as SettingsColorClickListener, on the
        // fragment manager of Settings.
        dialog.show(settings.getFragmentManager(), "color_dialog_test");
    }
}
