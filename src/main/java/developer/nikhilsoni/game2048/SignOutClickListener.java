/*
 * Signs out through the Login activity and returns the screen to its signed-out form. The sign-in
 * button and sign-in layout become visible, while the sign-out button, sign-out layout and play
 * layout are set to GONE.
 */
package developer.nikhilsoni.game2048;

import android.view.View;

class SignOutClickListener implements View.OnClickListener
{
    final Login login;
    SignOutClickListener(Login login)
    {
        this.login=login;
    }
    @Override
    public void onClick(View v)
    {
        login.signOut();
        login.findViewById(R.id.googlesignbutton).setVisibility(View.VISIBLE);
        login.findViewById(R.id.signout).setVisibility(View.GONE);
        login.signOutLayout.setVisibility(View.GONE);
        login.playLayout.setVisibility(View.GONE);
        login.signInLayout.setVisibility(View.VISIBLE);
    }
}
