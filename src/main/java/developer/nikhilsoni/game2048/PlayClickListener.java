/*
 * Starts MainActivity from the Login screen with an intent built on the application context, the
 * same way PlayAgainClickListener does.
 */
package developer.nikhilsoni.game2048;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener
{
    final Login login;
    PlayClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v)
    {
        Intent play = new Intent(login.getApplicationContext(), MainActivity.class);
        login.startActivity(play);
    }
}
