// Small working replacement for the Android support library's ActionBar: the window's framework
// ActionBar under the names the app calls.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // Sets the title.
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    // Shows or hides the home (logo) part.
    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    // Shows or hides the up arrow on the home button.
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    // Makes the home button clickable, reporting android.R.id.home.
    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
