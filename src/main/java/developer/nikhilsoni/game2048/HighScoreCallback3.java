/*
 * When MainActivity.isNewHighScore accepts a loaded player score, stores its raw value in
 * activity.highScore and in the default preferences. GameLogic reads "high score3" as the 3x3
 * best, so the next 3x3 new game starts from this value.
 */
package developer.nikhilsoni.game2048;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

class HighScoreCallback3 implements ResultCallback
{
    final MainActivity activity;
    HighScoreCallback3(MainActivity activity)
    {
        this.activity=activity;
    }
    public void updateHighScore(Leaderboards.LoadPlayerScoreResult scoreResult)
    {
        if (MainActivity.isNewHighScore(activity,scoreResult)) {
            activity.highScore = scoreResult.getScore().getRawScore();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
            editor.putLong("high score3", activity.highScore);
            editor.putLong("high score temp3", activity.highScore);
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
