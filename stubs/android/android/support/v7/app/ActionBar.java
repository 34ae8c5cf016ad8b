/*
 * Stand-in for the support library's ActionBar (android.support.v7.app, Google's repository
 * only): hands on to the activity's framework action bar, when the theme gives one.
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        if (bar != null) {
            bar.hide();
        }
    }
}
