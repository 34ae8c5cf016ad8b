/*
 * Stand-in for the support library's ActionBarActivity (android.support.v7.app, Google's
 * repository only): a FragmentActivity whose support action bar is the framework's one.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
