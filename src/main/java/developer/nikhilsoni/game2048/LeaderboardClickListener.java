/*
 * Opens the all-leaderboards screen from the Login activity with request code 1, using the client
 * returned by login.getApiClient().
 */
package developer.nikhilsoni.game2048;

import android.view.View;

import com.google.android.gms.games.Games;

class LeaderboardClickListener implements View.OnClickListener
{
    final Login login;
    LeaderboardClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v)
    {
        login.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(login.getApiClient()), 1);
    }
}
