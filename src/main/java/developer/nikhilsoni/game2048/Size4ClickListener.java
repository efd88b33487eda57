/*
 * On click, saves grid size 4 under "boxvalue" in the private "MyPrefs" preferences. It resets the
 * game save in the default shared preferences, commits that synchronously, and then tints the size
 * 4 button apart from the other two before committing the size.
 */
package developer.nikhilsoni.game2048;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

class Size4ClickListener implements View.OnClickListener {

    final Settings settings;

    Size4ClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.prefs = settings.getSharedPreferences("MyPrefs", settings.MODE_PRIVATE);
        SharedPreferences.Editor size = settings.prefs.edit();
        size.putInt("boxvalue", 4);
        SharedPreferences.Editor gameSave = PreferenceManager.getDefaultSharedPreferences(settings.getApplicationContext()).edit();
        gameSave.putLong("score", 0L);
        gameSave.putLong("undo score", 0L);
        gameSave.putBoolean("can undo", false);
        gameSave.putInt("game state", 0);
        gameSave.putInt("undo game state", 0);
        // Cell keys have the form "row col", and the loop follows the dimensions of
        // settings.game.grid.tiles as they are now. For a 3 by 3 grid, it writes -1 to "0 0"
        // through "2 2".
        for (int i = 0; i < settings.game.grid.tiles.length; i++) {
            for (int j = 0; j < settings.game.grid.tiles[0].length; j++) {
                gameSave.putInt(i + " " + j, -1);
                gameSave.putInt("undo", -1);
            }
        }
        gameSave.commit();
        settings.size3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4444")));
        settings.size4.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0b8043")));
        settings.size5.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4444")));
        size.commit();
    }
}
