/*
 * Test helpers that build Login through its whole lifecycle and reach other screens only by
 * clicking its buttons and following the intent it started. The board helpers write and read
 * GameLogic's grid directly as tiles[x][y], with x the column and y the row. Touch helpers
 * dispatch hand-built MotionEvents to a view, the way a finger would.
 */
package developer.nikhilsoni.game2048;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens from the app's start, and swipes and taps as a finger does.
 */
final class Screens {

    private Screens() {
    }

    static Login login() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Clicks the launcher's button and opens the screen that it started.
     */
    static <T extends android.app.Activity> ActivityController<T> open(Login login, int button, Class<T> screen) {
        login.findViewById(button).performClick();
        // This takes the intent off the shadow's queue of started activities, so each call must
        // follow a click that started one.
        Intent started = shadowOf(login).getNextStartedActivity();
        // setup() runs the new screen through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(screen, started).setup();
    }

    static GameFragment game(MainActivity activity) {
        // findViewById casts to the requested type, so the view with the id game must be a
        // GameFragment.
        return activity.findViewById(R.id.game);
    }

    /**
     * Values in screen order, row by row from the top; 0 is an empty cell.
     */
    static void setBoard(GameLogic logic, int... values) {
        // The size comes from the grid's first dimension, which makes the board square; for size
        // 4, i = 6 gives x = 2, y = 1.
        int size = logic.grid.tiles.length;
        // Clearing first removes earlier and spawned tiles, so cells past the given values stay
        // empty.
        logic.grid.clearTiles();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != 0) {
                logic.grid.setTile(new Tile(i % size, i / size, values[i]));
            }
        }
    }

    static int value(GameLogic logic, int x, int y) {
        Tile tile = logic.grid.tiles[x][y];
        // Empty cells read as 0, the same convention setBoard uses.
        return tile == null ? 0 : tile.getValue();
    }

    static int tileCount(GameLogic logic) {
        int count = 0;
        for (Tile[] column : logic.grid.tiles) {
            for (Tile tile : column) {
                count += tile == null ? 0 : 1;
            }
        }
        return count;
    }

    static void swipe(View view, float dx, float dy) {
        // The swipe starts at the view's centre, and dx and dy are offsets in pixels; the move and
        // the lift happen at the same end point.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; the event is recycled after
        // dispatch, so a view must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
