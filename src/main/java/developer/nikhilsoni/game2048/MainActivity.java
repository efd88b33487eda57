/*
 * Hosts GameFragment, hands it this activity and its GoogleApiClient, and keeps the game in the
 * default SharedPreferences. onPause writes every cell under the key "x y", the undo grid under
 * "undo x y", and the score, undo and state values. restoreGame reads them back into the game's
 * logic right after the layout is inflated. When signed in, onCreate first records the local best
 * for the chosen size in highScore and asks the leaderboard for the player's score.
 */
package developer.nikhilsoni.game2048;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.tappx.TAPPXAdInterstitial;

/**
 * The game screen: the game view with share and leaderboard buttons. The game is saved when the
 * screen is left and restored when it opens.
 */
public class MainActivity extends Activity {

    public TAPPXAdInterstitial interstitialAd;
    /**
     * The local best of the current size, read before the leaderboard score is loaded.
     */
    public long highScore;

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameFragment game;

    /**
     * Returns false when the player has no leaderboard score. With highScore 16, a raw score of 32
     * gives true; with nothing stored, highScore is -1, so any loaded score of 0 or more counts.
     */
    public static boolean isNewHighScore(MainActivity activity, Leaderboards.LoadPlayerScoreResult result) {
        return result.getScore() != null && result.getScore().getRawScore() > activity.highScore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the game starts, so that the game loads a higher leaderboard score as its best.
        SignInCallbacks signInCallbacks = new SignInCallbacks(this);
        if (apiClient.isConnected()) {
            signInCallbacks.f();
            // The size defaults to 4, as in Settings. Only 3, 4 and 5 start a load; any other
            // value loads nothing and leaves highScore at 0.
            int boxvalue = getSharedPreferences("MyPrefs", MODE_PRIVATE).getInt("boxvalue", 4);
            if (boxvalue == 3) {
                loadHighScore("high score3", R.string.leaderboard_3x3, new HighScoreCallback3(this));
            }
            if (boxvalue == 4) {
                loadHighScore("high score", R.string.leaderboard_4x4, new HighScoreCallback4(this));
            }
            if (boxvalue == 5) {
                loadHighScore("high score5", R.string.leaderboard_5x5, new HighScoreCallback5(this));
            }
        } else {
            signInCallbacks.e();
        }

        // The layout is inflated after the sign-in branch, so the GameFragment constructor has
        // already started a new game by the time restoreGame overwrites it.
        setContentView(R.layout.activity_main);
        game = findViewById(R.id.game);
        game.activity = this;
        game.apiClient = apiClient;
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(game));
        findViewById(R.id.leaderboard).setOnClickListener(new LeaderboardButtonListener(game));
        restoreGame();

        interstitialAd = TAPPXAdInterstitial.Configure(new MainAdListener(this));
    }

    private void loadHighScore(String key, int leaderboard, ResultCallback callback) {
        // The key is "high score" for 4x4, which the tests check GameLogic writes; -1 stands for
        // nothing stored.
        highScore = PreferenceManager.getDefaultSharedPreferences(this).getLong(key, -1);
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient, getString(leaderboard)).setResultCallback(callback);
    }

    /**
     * A cell stored as -1, or not stored, keeps the new game's tile: the settings screen writes -1
     * when the board size changes, so that game starts fresh.
     */
    private void restoreGame() {
        SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(this);
        GameLogic logic = game.logic;
        for (int x = 0; x < logic.grid.tiles.length; x++) {
            for (int y = 0; y < logic.grid.tiles[0].length; y++) {
                // -1 means the key is missing and the new game's tile stays; a stored 0 empties
                // the cell; a positive value makes a tile.
                int value = save.getInt(x + " " + y, -1);
                if (value >= 0) {
                    logic.grid.tiles[x][y] = value == 0 ? null : new Tile(x, y, value);
                }
                int undoValue = save.getInt("undo " + x + " " + y, 0);
                // Unlike the current grid, the undo grid is always replaced: a missing key and 0
                // both give null.
                logic.grid.previousTiles[x][y] = undoValue <= 0 ? null : new Tile(x, y, undoValue);
            }
        }
        // Each value falls back to the one the new game already holds.
        logic.score = save.getLong("score", logic.score);
        logic.undoScore = save.getLong("undo score", logic.undoScore);
        logic.undoAvailable = save.getBoolean("can undo", logic.undoAvailable);
        logic.state = save.getInt("game state", logic.state);
        logic.undoState = save.getInt("undo game state", logic.undoState);
        // Clearing stops the new game's spawn animations from playing over the restored tiles;
        // needsRedraw lets the undo button pick up the restored undoAvailable.
        logic.animator.clear();
        game.needsRedraw = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor save = PreferenceManager.getDefaultSharedPreferences(this).edit();
        GameLogic logic = game.logic;
        for (int x = 0; x < logic.grid.tiles.length; x++) {
            for (int y = 0; y < logic.grid.tiles[0].length; y++) {
                Tile tile = logic.grid.tiles[x][y];
                Tile undoTile = logic.grid.previousTiles[x][y];
                // Empty cells are written as 0 rather than removed, so a restore empties them
                // instead of keeping the new game's tiles.
                save.putInt(x + " " + y, tile == null ? 0 : tile.getValue());
                save.putInt("undo " + x + " " + y, undoTile == null ? 0 : undoTile.getValue());
            }
        }
        save.putLong("score", logic.score);
        save.putLong("undo score", logic.undoScore);
        save.putBoolean("can undo", logic.undoAvailable);
        save.putInt("game state", logic.state);
        save.putInt("undo game state", logic.undoState);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        save.apply();
    }
}
