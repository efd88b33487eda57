package developer.nikhilsoni.game2048;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

/**
 * Shares the best score for the current grid size as plain text through the system chooser.
 */
class ShareClickListener implements View.OnClickListener
{
    final GameFragment settings;
    ShareClickListener(GameFragment settings)
    {
        this.settings=settings;
    }
    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "2048 Pokemon");

            SharedPreferences prefs;

            prefs = settings.getContext().getSharedPreferences("MyPrefs", 0);

            int boxvalue = prefs.getInt("boxvalue", 4);

            // Sizes other than 3, 4 or 5 leave shareText as it was.
            if (boxvalue == 4)

            {
                settings.shareText = "\nTry to beat my Highscore : \" " + settings.logic.bestScore4 + " \" on 4X4 2048 Pokemon puzzle game\n\n";
                settings.shareText = settings.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            if (boxvalue == 3)
            {
                settings.shareText = "\nTry to beat my Highscore : \" " + settings.logic.bestScore3 + " \" on 3X3 2048 Pokemon number puzzle game\n\n";
                settings.shareText = settings.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            if (boxvalue == 5)
            {
                settings.shareText = "\nTry to beat my Highscore : \" " + settings.logic.bestScore5 + " \" on 5X5 2048 Pokemon number puzzle game\n\n";
                settings.shareText = settings.shareText + "https://play.google.com/store/apps/details?id=com.example.game2048 \n\n";
            }
            Log.i("header", settings.shareText);
            sendIntent.putExtra(Intent.EXTRA_TEXT, settings.shareText);
            // The chooser lets the user pick any app that accepts ACTION_SEND text.
            settings.getContext().startActivity(Intent.createChooser(sendIntent, "Share Application Using :"));
            Log.i("header1", settings.shareText);
        } catch (Exception e) {
            Log.i("header2", settings.shareText);
        }

    }
}
