/*
 * When the fragment's API client exists and is connected, opens the screen listing all
 * leaderboards with request code 1; otherwise it shows a long toast asking the user to sign in.
 */
package developer.nikhilsoni.game2048;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.games.Games;

class LeaderboardButtonListener implements View.OnClickListener
{
    final GameFragment game;
    LeaderboardButtonListener(GameFragment game)
    {
        this.game=game;
    }
    @Override
    public void onClick(View v) {
        if (game.apiClient != null && game.apiClient.isConnected()) {
            game.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(game.apiClient), 1);
        } else
            Toast.makeText(game.activity, "Please Sign in to see the leaderboards", Toast.LENGTH_LONG).show();
    }
}
