package org.xdty.preference.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Replacement for the colour picker library's dialog: the title over the given colours as swatches
 * in a grid, the selected one marked; a tap hands that colour to the listener and closes the dialog.
 */
public class a extends DialogFragment implements View.OnClickListener {

    private int titleResId;
    private int[] colors;
    private int selectedColor;
    private int columns;
    private int size;
    private c listener;

    /**
     * size 1 gives large swatches, any other value small ones.
     */
    public static a a(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        // Settings are kept only in fields, not in the arguments as the library's dialog does, so
        // a recreated dialog has none.
        a dialog = new a();
        dialog.titleResId = titleResId;
        dialog.colors = colors;
        dialog.selectedColor = selectedColor;
        dialog.columns = columns;
        dialog.size = size;
        return dialog;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(columns);
        int side = (int) (getResources().getDisplayMetrics().density * (size == 1 ? 64 : 48));
        for (int color : colors) {
            TextView swatch = new TextView(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.WHITE);
            swatch.setText(color == selectedColor ? "\u2713" : "");
            // Each swatch is a TextView tagged with its colour, which lets tests find it with
            // findViewWithTag.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(side / 8, side / 8, side / 8, side / 8);
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(titleResId).setView(grid).create();
    }

    @Override
    public void onClick(View swatch) {
        selectedColor = (Integer) swatch.getTag();
        if (listener != null) {
            listener.a(selectedColor);
        }
        dismiss();
    }
}
