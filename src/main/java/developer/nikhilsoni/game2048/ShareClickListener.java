/*
 * Builds a plain-text share message holding the best score for the board size in the "boxvalue"
 * preference, then opens the system chooser with it. The text is kept in the fragment's shareText
 * field, and the score comes from the fragment's GameLogic.
 */
package developer.nikhilsoni.game2048;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class ShareClickListener implements View.OnClickListener
{
    final GameFragment game;
    ShareClickListener(GameFragment game)
    {
        this.game=game;
    }
    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "2048 Pokemon");

            SharedPreferences prefs;

            prefs = game.getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            // Only 3, 4 and 5 are handled; any other value leaves shareText as it was, and that
            // text is sent.
            int boxvalue = prefs.getInt("boxvalue", 4);

            if (boxvalue == 4)

            {
                // For example, a 4x4 best of 2048 reads as Try to beat my Highscore : " 2048 " on
                // 4X4, followed by the store link on its own line.
                game.shareText = "\nTry to beat my Highscore : \" " + game.logic.bestScore4 + " \" on 4X4 2048 Pokemon puzzle game\n\n";
                game.shareText = game.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            if (boxvalue == 3)
            {
                game.shareText = "\nTry to beat my Highscore : \" " + game.logic.bestScore3 + " \" on 3X3 2048 Pokemon number puzzle game\n\n";
                game.shareText = game.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            if (boxvalue == 5)
            {
                game.shareText = "\nTry to beat my Highscore : \" " + game.logic.bestScore5 + " \" on 5X5 2048 Pokemon number puzzle game\n\n";
                game.shareText = game.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            Log.i("header", game.shareText);
            sendIntent.putExtra(Intent.EXTRA_TEXT, game.shareText);
            // The chooser is started from the fragment's context, so the user picks the target app
            // on every share.
            game.getContext().startActivity(Intent.createChooser(sendIntent, "Share Application Using :"));
            Log.i("header1", game.shareText);
        } catch (Exception e) {
            // Any exception is swallowed and only logged with the current shareText, so the user
            // sees nothing when sharing fails.
            Log.i("header2", game.shareText);
        }

    }
}
