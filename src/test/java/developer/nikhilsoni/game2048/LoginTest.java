/*
 * Robolectric tests of Login's switching of layouts and of its navigation. Each test starts signed
 * out by disconnecting a fresh client, which works because the connection outlives a single client
 * instance. The tests check visibilities before and after clicks and the activities that the
 * buttons start.
 */
package developer.nikhilsoni.game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void signedOut() {
        new GoogleApiClient().disconnect();
    }

    @Test
    public void startShowsTheSignInPartAndSettings() {
        Login login = Screens.login();
        // When signed out, the sign-in button, play and settings show, while the signed-in layouts
        // are gone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.googlesignbutton).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.settings).getVisibility());
        assertEquals(View.GONE, login.signOutLayout.getVisibility());
        assertEquals(View.GONE, login.playLayout.getVisibility());
    }

    @Test
    public void playAndSettingsOpenTheirScreens() {
        Login login = Screens.login();
        assertNotNull(Screens.open(login, R.id.play, MainActivity.class).get().findViewById(R.id.game));
        assertNotNull(Screens.open(login, R.id.settings, Settings.class).get().findViewById(R.id.size3));
        // playagain lives in the signed-in part, so signIn runs first.
        login.signIn();
        assertNotNull(Screens.open(login, R.id.playagain, MainActivity.class).get().findViewById(R.id.game));
    }

    @Test
    public void signInShowsTheSignedInPartAndSignOutGoesBack() {
        Login login = Screens.login();
        login.findViewById(R.id.googlesignbutton).performClick();
        assertEquals(View.GONE, login.signInLayout.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.signout).getVisibility());
        assertEquals(View.VISIBLE, login.playLayout.getVisibility());
        // A Login opened after signing in shows the signed-in part, because onCreate checks
        // isConnected.
        assertEquals(View.VISIBLE, Screens.login().playLayout.getVisibility());

        login.findViewById(R.id.signout).performClick();
        assertEquals(View.VISIBLE, login.signInLayout.getVisibility());
        assertEquals(View.GONE, login.signOutLayout.getVisibility());
        // After signing out, a new Login starts in the signed-out state again.
        assertEquals(View.GONE, Screens.login().playLayout.getVisibility());
    }

    @Test
    public void leaderboardsOpenWhenSignedIn() {
        Login login = Screens.login();
        login.findViewById(R.id.googlesignbutton).performClick();
        login.findViewById(R.id.leaderboard).performClick();
        // After signing in, the leaderboard button starts an activity for a result, carrying the
        // Play Games leaderboards action.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.getAction());
    }
}
