/*
 * Closes the given dialog first and then starts a new game through the fragment's GameLogic, so
 * the board resets once the dialog is gone.
 */
package developer.nikhilsoni.game2048;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener
{
    final GameFragment game;
    final Dialog dialog;
    DialogOkListener(GameFragment game,Dialog dialog)
    {
        this.game=game;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        game.logic.startNewGame();
    }
}
