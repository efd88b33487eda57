/*
 * Passes each click straight to login.signIn() and ignores the clicked view.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

class SignInClickListener implements View.OnClickListener
{
final Login login;
    SignInClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v) {
        login.signIn();
    }
}
