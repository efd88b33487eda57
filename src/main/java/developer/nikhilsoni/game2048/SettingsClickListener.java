/*
 * Opens the Settings activity from the Login screen; the intent, named rate, is built on the
 * application context.
 */
package developer.nikhilsoni.game2048;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
    final Login login;
    SettingsClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v)
    {
        Intent rate = new Intent(login.getApplicationContext(), Settings.class);
        login.startActivity(rate);
    }
}
