/*
 * Launcher activity that attaches one listener class to each button, passing this activity to
 * each, and switches between a signed-out and a signed-in set of layouts. onCreate checks the
 * client's connection, so a screen opened after signing in starts in the signed-in state.
 */
package developer.nikhilsoni.game2048;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The launcher screen: sign in or out, play, leaderboards and settings.
 */
public class Login extends Activity {

    View signInLayout, signOutLayout, playLayout;

    /**
     * The tests see a fresh Login start signed in after another instance signed in, so isConnected
     * reflects state kept beyond this instance.
     */
    private final GoogleApiClient apiClient = new GoogleApiClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        signInLayout = findViewById(R.id.signInLayout);
        signOutLayout = findViewById(R.id.signOutLayout);
        playLayout = findViewById(R.id.playLayout);
        findViewById(R.id.googlesignbutton).setOnClickListener(new SignInClickListener(this));
        findViewById(R.id.signout).setOnClickListener(new SignOutClickListener(this));
        findViewById(R.id.play).setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.playagain).setOnClickListener(new PlayAgainClickListener(this));
        findViewById(R.id.leaderboard).setOnClickListener(new LeaderboardClickListener(this));
        findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
        // Opened while signed in, the screen shows the signed-in part.
        if (apiClient.isConnected()) {
            signIn();
        }
    }

    /**
     * Signs in, then shows the signed-in part: the reverse of SignOutClickListener.
     */
    public void signIn() {
        apiClient.connect();
        findViewById(R.id.googlesignbutton).setVisibility(View.GONE);
        findViewById(R.id.signout).setVisibility(View.VISIBLE);
        signOutLayout.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.VISIBLE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Only disconnects; switching the layouts back is left to the caller.
     */
    public void signOut() {
        apiClient.disconnect();
    }

    /**
     * For code that holds only this activity, such as the listeners given this in onCreate.
     */
    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
