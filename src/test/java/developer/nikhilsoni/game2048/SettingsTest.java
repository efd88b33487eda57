/*
 * Robolectric tests of the Settings screen, opened through Login's settings button like every
 * screen here. The board-size buttons store the size in the MyPrefs preferences, show the choice
 * through background tints and start the next game fresh on the new size. The tile-colour buttons
 * open the colour picker dialog (the stub in org.xdty.preference.colorpicker); the picked colour
 * is saved in the boxcolor preferences, shown on a reopened Settings and drawn by the game.
 */
package developer.nikhilsoni.game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Login login;

    @Before
    public void start() {
        login = Screens.login();
    }

    private Settings settings() {
        return Screens.open(login, R.id.settings, Settings.class).get();
    }

    private static int tint(View button) {
        // The choice is shown only through the tint, so the tint list's default colour is what
        // gets compared.
        return button.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void boardSizeIsStoredTintedAndTheNextGameIsFreshOnIt() {
        ActivityController<MainActivity> screen = Screens.open(login, R.id.play, MainActivity.class);
        GameLogic old = Screens.game(screen.get()).logic;
        // A 4x4 game with a score of 16 is left behind, so the test can show that the next game
        // doesn't restore it after the size changes.
        Screens.setBoard(old, 8, 8);
        old.move(3);
        screen.pause().stop().destroy();

        Settings settings = settings();
        settings.size3.performClick();
        // The default 4 means a missing key cannot pass this check.
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getInt("boxvalue", 4));
        assertEquals(Color.parseColor("#0b8043"), tint(settings.size3));
        // The chosen size is tinted one colour and the other size another.
        assertEquals(Color.parseColor("#ff4444"), tint(settings.size4));
        // A newly opened Settings must read the stored size back.
        assertEquals(Color.parseColor("#0b8043"), tint(settings().size3));

        GameLogic game = Screens.game(Screens.open(login, R.id.play, MainActivity.class).get()).logic;
        // Three columns, only the new game's two starting tiles and a score of 0, so the old 4x4
        // game was dropped.
        assertEquals(3, game.grid.tiles.length);
        assertEquals(2, Screens.tileCount(game));
        assertEquals(0, game.score);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileColoursAreChosenStoredShownAgainAndUsedInTheGame() {
        // Keys and tile values line up by index with the three buttons picked below.
        String[] keys = {"fab2", "fab64", "fab4096"};
        int[] values = {2, 64, 4096};
        for (int i = 0; i < keys.length; i++) {
            Settings settings = settings();
            View button = i == 0 ? settings.fab : i == 1 ? settings.fab64 : settings.fab4096;
            // This picks presets 2, 5 and 8 for i = 0, 1 and 2, so every button gets a different
            // colour.
            int color = settings.presetColors[2 + 3 * i];
            button.performClick();
            // Idling runs the pending fragment transaction, so the dialog exists before it is
            // looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("color_dialog_test");
            // The stub tags each swatch with its colour as an Integer, and findViewWithTag matches
            // by equals, so the boxed int finds it.
            dialog.getDialog().getWindow().getDecorView().findViewWithTag(color).performClick();
            // Idle again so the dismissal and the listener's effects finish before the asserts.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(color, tint(button));
            // The colour is stored as its decimal int string, which is negative for any opaque
            // colour because the alpha byte sets the sign bit.
            assertEquals("" + color, settings.getSharedPreferences("boxcolor", 0).getString(keys[i], null));
            Settings reopened = settings();
            assertEquals(color, tint(i == 0 ? reopened.fab : i == 1 ? reopened.fab64 : reopened.fab4096));

            GameFragment game = Screens.game(Screens.open(login, R.id.play, MainActivity.class).get());
            // A single value gives one tile of that value in the top-left cell.
            Screens.setBoard(game.logic, values[i]);
            // The animator is cleared so draw paints the tile as it stands rather than any
            // animation still queued for it.
            game.logic.animator.clear();
            // Native graphics mode makes draw produce real pixels, so an exact match of the chosen
            // colour anywhere proves that the game used it.
            Bitmap drawn = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
            game.draw(new Canvas(drawn));
            boolean found = false;
            // Both loops stop at the first matching pixel.
            for (int x = 0; x < drawn.getWidth() && !found; x++) {
                for (int y = 0; y < drawn.getHeight() && !found; y++) {
                    found = drawn.getPixel(x, y) == color;
                }
            }
            assertTrue(keys[i], found);
        }
    }
}
