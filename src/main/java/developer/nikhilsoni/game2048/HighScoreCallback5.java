/*
 * When MainActivity.isNewHighScore accepts a loaded player score, stores its raw value in
 * activity.highScore and in the default preferences. GameLogic reads "high score5" as the 5x5
 * best, so the next 5x5 new game starts from this value.
 */
package developer.nikhilsoni.game2048;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

class HighScoreCallback5 implements ResultCallback
{
    final MainActivity activity;
    HighScoreCallback5(MainActivity activity)
    {
        this.activity=activity;
    }
    public void updateHighScore(Leaderboards.LoadPlayerScoreResult scoreResult)
    {
        if (MainActivity.isNewHighScore(activity,scoreResult)) {
            activity.highScore = scoreResult.getScore().getRawScore();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
            editor.putLong("high score5", activity.highScore);
            editor.putLong("high score temp5", activity.highScore);
            // apply() writes to disk asynchronously.
            editor.apply();
        }
    }
    @Override
    public void onResult(Result result)
    {
        // The cast requires a player-score load result; any other Result type throws
        // ClassCastException.
        updateHighScore((Leaderboards.LoadPlayerScoreResult) result);
    }
}
