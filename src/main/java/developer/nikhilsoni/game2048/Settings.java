/*
 * Settings screen that stores the board size in "MyPrefs" under "boxvalue" and tile colours in
 * "boxcolor" under "fab" plus the value, as decimal strings; these are the keys MainActivity and
 * GameFragment read. onCreate builds a GameLogic that has no view, tints the size buttons by the
 * stored size and the colour buttons by their stored colours, and gives each button a listener
 * that holds this activity. The listeners work through the package-visible fields declared here.
 */
package developer.nikhilsoni.game2048;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * The settings screen: board size, and a colour for the tiles 2 to 512 and 4096.
 */
public class Settings extends Activity {

    SharedPreferences prefs;
    View size3, size4, size5;
    View fab, fab4, fab8, fab16, fab32, fab64, fab128, fab256, fab512, fab4096;
    /**
     * selectedColor starts as the first palette entry and is passed as the current choice to the
     * colour dialog; fabColor is the 2 tile's stored colour, or that same palette entry.
     */
    int selectedColor, fabColor;
    int[] presetColors;
    /**
     * A game of the stored size, whose board the size buttons loop over to reset the saved game.
     */
    GameLogic game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // A null view, since no GameFragment exists on this screen; the grid is then replaced by a
        // fresh Board of the game's rows and columns.
        game = new GameLogic(this, null);
        game.grid = new Board(game.rows, game.columns);
        presetColors = getResources().getIntArray(R.array.palette);
        selectedColor = presetColors[0];

        // Defaults to 4, like MainActivity; the tests rely on a fresh install opening a 4x4 game.
        int boxvalue = prefs.getInt("boxvalue", 4);
        size3 = sizeButton(R.id.size3, boxvalue == 3, new Size3ClickListener(this));
        size4 = sizeButton(R.id.size4, boxvalue == 4, new Size4ClickListener(this));
        size5 = sizeButton(R.id.size5, boxvalue == 5, new Size5ClickListener(this));

        SharedPreferences colors = getSharedPreferences("boxcolor", MODE_PRIVATE);
        // The default goes through a decimal string so parseInt reads it the same way as stored
        // values, including negative ARGB ints whose alpha is 0xff.
        fabColor = Integer.parseInt(colors.getString("fab2", "" + presetColors[0]));
        fab = colorButton(colors, R.id.fab, "fab2", new SettingsColorClickListener(this));
        fab4 = colorButton(colors, R.id.fab4, "fab4", new Fab4ColorPickerClick(this));
        fab8 = colorButton(colors, R.id.fab8, "fab8", new Fab8ColorPickerClick(this));
        fab16 = colorButton(colors, R.id.fab16, "fab16", new Fab16ColorPickerClick(this));
        fab32 = colorButton(colors, R.id.fab32, "fab32", new Fab32ColorPickerClick(this));
        fab64 = colorButton(colors, R.id.fab64, "fab64", new Fab64ColorPickerClick(this));
        fab128 = colorButton(colors, R.id.fab128, "fab128", new Fab128ColorPickerClick(this));
        fab256 = colorButton(colors, R.id.fab256, "fab256", new Fab256ColorPickerClick(this));
        fab512 = colorButton(colors, R.id.fab512, "fab512", new Fab512ColorPickerClick(this));
        fab4096 = colorButton(colors, R.id.fab4096, "fab4096", new SettingsColorHost(this));
    }

    /**
     * Tinted as the size buttons tint it: the stored size's button green, the others red.
     */
    private View sizeButton(int id, boolean stored, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setOnClickListener(listener);
        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(stored ? "#0b8043" : "#ff4444")));
        return button;
    }

    /**
     * Tinted with the colour stored for its tile, where one is stored.
     */
    private View colorButton(SharedPreferences colors, int id, String key, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setOnClickListener(listener);
        String stored = colors.getString(key, null);
        if (stored != null) {
            // With no stored colour, the tint from the layout is kept.
            button.setBackgroundTintList(ColorStateList.valueOf(Integer.parseInt(stored)));
        }
        return button;
    }
}
