/*
 * Robolectric tests that drive the game through the real screens. Each test starts signed out,
 * opens MainActivity from Login's play button with the Screens helpers, and works on that view's
 * GameLogic. The assertions show that setBoard fills the top row left to right first, with x
 * across. Time is advanced with the main looper's idleFor, which moves the clock that onDraw
 * reads.
 */
package developer.nikhilsoni.game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameFragment game;
    private GameLogic logic;

    @Before
    public void openGame() {
        // Disconnecting first makes every test start signed out, so MainActivity skips the
        // leaderboard load.
        new GoogleApiClient().disconnect();
        game = Screens.game(Screens.open(Screens.login(), R.id.play, MainActivity.class).get());
        logic = game.logic;
    }

    private void draw() {
        // Runs onDraw on an off-screen bitmap of the view's size; this also advances the animator
        // by the time since the last frame.
        game.draw(new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void tapButton(int x) {
        // Taps the centre of a top-row button whose left edge is x.
        Screens.tap(game, x + game.buttonSize / 2f, game.buttonY + game.buttonSize / 2f);
    }

    @Test
    public void newGameHasTwoTilesOnTheStoredSize() {
        assertEquals(4, logic.grid.tiles.length);
        assertEquals(2, Screens.tileCount(logic));

        // commit writes synchronously, so the second MainActivity reads size 5.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("boxvalue", 5).commit();
        GameLogic five = Screens.game(Screens.open(Screens.login(), R.id.play, MainActivity.class).get()).logic;
        assertEquals(5, five.grid.tiles.length);
        assertEquals(2, Screens.tileCount(five));
    }

    @Test
    public void swipesSlideAndMergeTilesTheWayTheFingerWent() {
        Screens.setBoard(logic,
                2, 2, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 4);
        // Right swipe: the 2s in the top row merge into 4 at (3,0), the corner 4 stays, the score
        // gains 4, and one tile spawns, which makes 3.
        Screens.swipe(game, 100, 0);
        assertEquals(4, Screens.value(logic, 3, 0));
        assertEquals(4, Screens.value(logic, 3, 3));
        assertEquals(4, logic.score);
        assertEquals(3, Screens.tileCount(logic));

        Screens.setBoard(logic,
                0, 0, 0, 0,
                0, 8, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // A negative dy is up: the 8 at (1,1) ends at (1,0).
        Screens.swipe(game, 0, -100);
        assertEquals(8, Screens.value(logic, 1, 0));
        Screens.setBoard(logic, 0, 0, 0, 8);
        Screens.swipe(game, -100, 0);
        assertEquals(8, Screens.value(logic, 0, 0));
        Screens.setBoard(logic, 8);
        Screens.swipe(game, 0, 100);
        assertEquals(8, Screens.value(logic, 0, 3));
    }

    @Test
    public void aTileMergesOncePerMoveAndABlockedMoveAddsNoTile() {
        Screens.setBoard(logic, 2, 2, 2, 2);
        // move(1) is a right move. The rightmost pair merges first, giving two 4s rather than an
        // 8, and the score adds 4 + 4.
        logic.move(1);
        assertEquals(4, Screens.value(logic, 2, 0));
        assertEquals(4, Screens.value(logic, 3, 0));
        assertEquals(8, logic.score);

        Screens.setBoard(logic, 2, 4, 8, 16);
        // Nothing can move or merge, so no tile spawns.
        logic.move(1);
        assertEquals(4, Screens.tileCount(logic));
    }

    @Test
    public void movesAnimateAndTheViewKeepsDrawingWhileBusy() {
        Screens.setBoard(logic, 2, 2);
        logic.move(1);
        // A slide runs at once, while a spawn waits for its delay.
        TileAnimation slide = (TileAnimation) logic.animator.getCell(3, 0).get(0);
        assertTrue(slide.isActive());
        Tile spawned = null;
        for (Tile[] column : logic.grid.tiles) {
            for (Tile tile : column) {
                // The spawned tile is the only one apart from the merged tile at (3,0).
                spawned = tile != null && tile != logic.grid.tiles[3][0] ? tile : spawned;
            }
        }
        TileAnimation spawn = (TileAnimation) logic.animator.getCell(spawned.getRow(), spawned.getCol()).get(0);
        assertFalse(spawn.isActive());

        // After 50 ms the animations are still running. After 500 ms more, the assertions show
        // that finished animations leave both the list and the cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        draw();
        assertTrue(logic.animator.isBusy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw();
        assertTrue(logic.animator.animations.isEmpty());
        assertTrue(logic.animator.getCell(3, 0).isEmpty());
    }

    @Test
    public void bestScoreIsKeptPerSizeStoredAndLoaded() {
        Screens.setBoard(logic, 8, 8);
        // move(3) is a left move: two 8s merge for 16, which becomes the 4x4 best.
        logic.move(3);
        assertEquals(16, logic.bestScore4);
        logic.startNewGame();
        // startNewGame saved the best under "high score", and the 3x3 key was left unwritten.
        assertEquals(16, PreferenceManager.getDefaultSharedPreferences(game.getContext()).getLong("high score", 0));
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(game.getContext()).getLong("high score3", -1));
        assertEquals(16, logic.bestScore4);
    }

    @Test
    public void undoBringsBackTheBoardAndScoreOnce() {
        Screens.setBoard(logic, 2, 2);
        logic.move(1);
        // Undo brings back the board from before the move, with both 2s and a score of 0.
        tapButton(game.undoX);
        assertEquals(2, Screens.value(logic, 0, 0));
        assertEquals(2, Screens.value(logic, 1, 0));
        assertEquals(2, Screens.tileCount(logic));
        assertEquals(0, logic.score);

        Screens.setBoard(logic, 4);
        // The undo was already used, so a second tap leaves the board as it is.
        tapButton(game.undoX);
        assertEquals(4, Screens.value(logic, 0, 0));
    }

    @Test
    public void resetAsksThenStartsANewGameThatCanBeUndone() {
        Screens.setBoard(logic, 2, 2, 4);
        logic.move(3);
        tapButton(game.resetX);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reset asks first; the positive button confirms, and idle runs any work it posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, logic.score);
        assertEquals(2, Screens.tileCount(logic));

        // Undo after a reset brings back the board from after the left move: the merged 4 at (0,0)
        // and a score of 4.
        logic.undo();
        assertEquals(4, logic.score);
        assertEquals(4, Screens.value(logic, 0, 0));
    }

    @Test
    public void lostGameShowsTheDialogWhoseOkStartsANewGame() {
        Screens.setBoard(logic,
                8, 16, 32, 0,
                64, 128, 256, 512,
                1024, 2048, 4096, 8192,
                16384, 32768, 65536, 131072);
        // The row slides right and a 2 or 4 spawns at (0,0), next to an 8 and a 64. No pair is
        // equal, so the game is lost.
        Screens.swipe(game, 100, 0);
        assertTrue(logic.isLost());
        draw();
        assertFalse(game.canWin);

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.interstitialAd.shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, logic.state);
        assertEquals(2, Screens.tileCount(logic));
    }

    @Test
    public void resetRestartsALostGameAtOnce() {
        // The tests treat state -1 as a lost game, which reset restarts without asking.
        logic.state = -1;
        tapButton(game.resetX);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, logic.state);
    }

    @Test
    public void winPausesMovesUntilContinue() {
        Screens.setBoard(logic, 1024, 1024, 0, 2);
        // The two 1024s merge into 2048 at (0,0), and the target is reached.
        Screens.swipe(game, -100, 0);
        assertEquals(2048, Screens.value(logic, 0, 0));
        assertTrue(logic.isTargetReached());
        draw();
        assertTrue(game.canWin);
        int tiles = Screens.tileCount(logic);
        // While the win overlay shows, a swipe changes nothing.
        Screens.swipe(game, 0, 100);
        assertEquals(tiles, Screens.tileCount(logic));

        // Tapping the middle of the continue button sets state 2, after which moves merge again.
        Screens.tap(game, (game.winLeft + game.winRight) / 2f, (game.winTop + game.winBottom) / 2f);
        assertEquals(2, logic.state);
        Screens.setBoard(logic, 1024, 1024);
        logic.move(3);
        assertTrue(logic.isRunning());
        assertNotNull(logic.grid.tiles[0][0]);
    }
}
