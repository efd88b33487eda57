/*
 * Starts MainActivity from the Login screen with an intent built on the application context; this
 * listener does not finish Login.
 */
package developer.nikhilsoni.game2048;

import android.content.Intent;
import android.view.View;

class PlayAgainClickListener implements View.OnClickListener
{
    final Login login;
    PlayAgainClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v)
    {
        Intent playagain = new Intent(login.getApplicationContext(), MainActivity.class);
        login.startActivity(playagain);
    }
}
