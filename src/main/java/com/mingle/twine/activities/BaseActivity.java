/*
 * Base for the app's screens. It builds each screen's context in the stored language, runs the
 * subclass's setup from onCreate, treats the toolbar's home arrow as Back, and owns at most one
 * loading dialog, which it dismisses with the screen. Subclasses put their setup in
 * onCreateActivity instead of overriding onCreate.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.mingle.twine.utils.LanguageUtils;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    protected abstract void onCreateActivity(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context base) {
        // Each screen is created in the stored language.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // attachBaseContext runs before onCreate, so resources loaded during setup already use
        // this locale. LanguageUtils.setLanguage relies on recreate passing through here again.
        configuration.setLocale(new Locale(LanguageUtils.getCurrentLanguage(base)));
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the screen is destroyed keeps a showing dialog from outliving its
        // activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow does what the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading indicator; the user may cancel it when cancelable.
     */
    protected void showLoading(boolean cancelable) {
        // Dismissing any earlier dialog first keeps the field pointing at the only dialog on
        // screen.
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, null, true, cancelable);
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns false here; a subclass overrides it to report otherwise.
     */
    protected boolean isStartedFromSettings() {
        return false;
    }
}
