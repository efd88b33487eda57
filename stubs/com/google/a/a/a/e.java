package com.google.a.a.a;

/**
 * Stand-in for the games sign-in helper's listener: told whether signing in failed or succeeded.
 */
public interface e {
    /** Signing in failed, or the app is not signed in. */
    void e();

    /** Signing in succeeded. */
    void f();
}
