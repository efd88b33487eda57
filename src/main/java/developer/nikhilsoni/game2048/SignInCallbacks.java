/*
 * Both methods show a long toast on the application context: e() asks the user to check the
 * internet connection, and f() reports that sign-in succeeded.
 */
package developer.nikhilsoni.game2048;

import android.widget.Toast;

class SignInCallbacks implements com.google.a.a.a.e
{
    final MainActivity activity;
    SignInCallbacks(MainActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void e()
    {
        Toast.makeText(activity.getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
    }
    @Override
    public void f()
    {
        Toast.makeText(activity.getApplicationContext(), "Signed in Succeed", Toast.LENGTH_LONG).show();
    }
}
