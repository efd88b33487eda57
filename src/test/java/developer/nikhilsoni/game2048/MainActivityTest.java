/*
 * Robolectric tests of the game screen, each reaching MainActivity as a user would: a fresh Login
 * is built before every test and the intent its play button starts opens the game. Sign-in comes
 * from the GoogleApiClient stub's single app-wide flag, and leaderboard scores come from the
 * Games.Leaderboards stub, so a test sets both before it opens the screen it checks. Boards are
 * written straight into GameLogic through Screens and moved with logic.move. Results are read back
 * from toasts, started intents, preferences and the logic of a newly opened screen.
 */
package developer.nikhilsoni.game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Login login;

    @Before
    public void start() {
        // The stub's sign-in flag is static and would carry over from an earlier test; clearing it
        // makes every test start signed out.
        new GoogleApiClient().disconnect();
        login = Screens.login();
    }

    private MainActivity play() {
        // Each call clicks play again on the same Login and builds a new MainActivity, so
        // preferences and sign-in set between calls are read afresh.
        return Screens.open(login, R.id.play, MainActivity.class).get();
    }

    @Test
    public void shareOffersTheBestScoreOfTheCurrentSize() {
        MainActivity main = play();
        GameLogic logic = Screens.game(main).logic;
        // Two 8 tiles side by side in the top row; after move(3) merges them the score is 16,
        // which the share text must give for the default 4x4 board.
        Screens.setBoard(logic, 8, 8);
        logic.move(3);
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The click starts a chooser, whose EXTRA_INTENT holds the send intent carrying the shared
        // text.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a mismatch prints what was actually
        // shared.
        assertTrue(text, text.contains("\" 16 \" on 4X4"));
    }

    @Test
    public void leaderboardsOpenWhenSignedInAndAskToSignInWhenNot() {
        MainActivity main = play();
        main.findViewById(R.id.leaderboard).performClick();
        // Still signed out here, because start() cleared the flag.
        assertEquals("Please Sign in to see the leaderboards", ShadowToast.getTextOfLatestToast());

        // After the sign-in button the stub client is connected for every client, so the next
        // MainActivity must start the leaderboards for a result with the stub's action.
        login.findViewById(R.id.googlesignbutton).performClick();
        main = play();
        main.findViewById(R.id.leaderboard).performClick();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void openingTheGameToldWhetherSignedIn() {
        play();
        assertEquals("Please Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
        // Signing in through Login's own method, the next opening must report success instead of
        // the connection warning.
        login.signIn();
        play();
        assertEquals("Signed in Succeed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAndReopeningBringsTheSameGameBack() {
        ActivityController<MainActivity> screen = Screens.open(login, R.id.play, MainActivity.class);
        GameLogic logic = Screens.game(screen.get()).logic;
        // Two 4 tiles in the top row; the move merges them into an 8, and the score becomes 8.
        Screens.setBoard(logic, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        logic.move(3);
        // The state is set directly, so its restore is checked apart from any move.
        logic.state = 2;
        // Destroying the activity ends this game screen; the next play() builds a new one that
        // must restore the game.
        screen.pause().stop().destroy();

        GameLogic reopened = Screens.game(play()).logic;
        // The cells are compared with the old game rather than with fixed values, so any tile the
        // move added must come back as well.
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                assertEquals(Screens.value(logic, x, y), Screens.value(reopened, x, y));
            }
        }
        assertEquals(8, reopened.score);
        assertEquals(2, reopened.state);
        // Undo must give back the two 4s and a score of 0, so the undo copy survives reopening
        // too.
        reopened.undo();
        assertEquals(4, Screens.value(reopened, 0, 0));
        assertEquals(4, Screens.value(reopened, 1, 0));
        assertEquals(0, reopened.score);
    }

    @Test
    public void aHigherLeaderboardScoreBecomesTheLocalBest() {
        SharedPreferences best = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Both local bests start at 100, one under each board size's key.
        best.edit().putLong("high score", 100).putLong("high score3", 100).commit();
        // Signed in, so opening the game compares the local bests with the stub's leaderboard
        // scores.
        login.findViewById(R.id.googlesignbutton).performClick();
        Games.Leaderboards.submitScore(login.getApiClient(), "leaderboard_4x4", 5000);
        Games.Leaderboards.submitScore(login.getApiClient(), "leaderboard_3x3", 50);

        // 5000 on the 4x4 leaderboard beats the local 100, so it becomes both the game's best and
        // the stored preference.
        assertEquals(5000, Screens.game(play()).logic.bestScore4);
        assertEquals(5000, best.getLong("high score", 0));

        // Choosing the 3x3 board makes the next opening check the 3x3 leaderboard.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putInt("boxvalue", 3).commit();
        // 50 on the 3x3 leaderboard is below the local 100, so the local best stays.
        assertEquals(100, Screens.game(play()).logic.bestScore3);
        assertEquals(100, best.getLong("high score3", 0));
    }

    @Test
    public void theInterstitialIsShownOnceLoaded() {
        MainActivity main = play();
        // Running the main looper delivers the onAdLoaded that the TAPPX stub posted; only then
        // can the ad be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.interstitialAd.shown);
    }
}
