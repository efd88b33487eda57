package developer.nikhilsoni.game2048;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener
{
    final GameFragment settings;
    final Dialog dialog;
    DialogOkListener(GameFragment settings,Dialog dialog)
    {
        this.settings=settings;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the new game starts.
        dialog.dismiss();
        settings.logic.startNewGame();
    }
}
