/*
 * Starts a new game on the fragment reached through the swipe listener, whatever button index the
 * dialog passes in.
 */
package developer.nikhilsoni.game2048;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final SwipeTouchListener touchListener;
    ResetDialogListener(SwipeTouchListener swipeTouchListener)
    {
        this.touchListener=swipeTouchListener;
    }
    public void onClick(final DialogInterface dialog, int which) {
        touchListener.game.logic.startNewGame();
    }
}
