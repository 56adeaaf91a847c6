/*
 * Shows the supported app languages as a checkable list, pre-checks the one in use, and applies
 * the picked language when Save is tapped. onCreateActivity binds the layout, and onPostCreate
 * then wires the Save button and builds the list. Row clicks store the chosen language and redraw
 * the rows. On Save with a signed-in user, the language and current app settings are written onto
 * the session user and sent through UserRepository. Only a successful update switches the app
 * language and turns off the language-selection flag. Without a user the switch happens at once.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.muslimmingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ActivityLanguageSelectionBinding;
import com.mingle.twine.managers.AppSettingsProvider;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.managers.UserRepository;
import com.mingle.twine.models.AppSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.utils.PreferenceUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLanguageSelectionBinding binding;

    /**
     * Kept so onLanguageSelected can redraw the rows with notifyDataSetChanged.
     */
    private ArrayAdapter<String> languageAdapter;
    /**
     * The value sent on Save. It starts as the current language even when no row matches it.
     */
    private String selectedLanguage;
    /**
     * Row that restoreCheckedPosition checks and scrolls to.
     */
    private int selectedPosition;
    /**
     * Read from the "started_from" extra. A non-null value makes isStartedFromSettings return
     * true.
     */
    private String startedFrom;

    private void setupLanguageList() {
        final String[] languages = LanguageUtils.getSupportedLanguages();
        languageAdapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
            // Caches the two child views in the row's tag, so a recycled row skips findViewById.
            class ViewHolder {
                View imageCheck;
                TextView contentText;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);

                    holder = new ViewHolder();
                    holder.imageCheck = convertView.findViewById(R.id.imgCheck);
                    holder.contentText = convertView.findViewById(R.id.tvContent);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String language = getItem(position);
                holder.contentText.setText(LanguageUtils.getDisplayName(language));

                // Check marks follow the ListView's own checked state, not selectedPosition.
                // INVISIBLE, not GONE, keeps the mark's space so the text does not shift between
                // states.
                if (binding.listLanguages.isItemChecked(position)) {
                    holder.imageCheck.setVisibility(View.VISIBLE);
                    holder.contentText.setAlpha(1F);
                } else {
                    holder.imageCheck.setVisibility(View.INVISIBLE);
                    holder.contentText.setAlpha(0.5F);
                }

                return convertView;
            }
        };

        binding.listLanguages.setAdapter(languageAdapter);
        binding.listLanguages.setOnItemClickListener(((adapterView, view, position, id) -> onLanguageSelected(languages, adapterView, view, position, id)));

        selectedLanguage = LanguageUtils.getCurrentLanguage(this);
        // When no row equals the current language, nothing is checked and selectedPosition stays
        // 0. The check and scroll are posted so they run on a later UI-thread pass, after this
        // setup has returned.
        for (int i = 0; i < languages.length; i++) {
            if (languages[i] != null && languages[i].equals(selectedLanguage)) {
                this.selectedPosition = i;
                binding.listLanguages.post(this::restoreCheckedPosition);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            User user = SessionManager.getInstance().getUser();
            if (user != null) {
                // The old values are captured before being overwritten so that the error consumer
                // below can restore them.
                String oldLanguage = user.getLanguage();
                AppSettings oldAppSettings = user.getAppSettings();
                user.setAppSettings(AppSettingsProvider.getInstance().getAppSettings(getApplicationContext()));
                user.setLanguage(selectedLanguage);
                // The subscription is disposed at ON_DESTROY. The error consumer keeps failures
                // from being thrown and gives the session user back the values the server kept.
                UserRepository.getInstance().updateUser(user.getId(), user)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(this::onSaveStarted)
                        .doOnError(this::onSaveFailed)
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::onSaveSucceeded,
                                throwable -> {
                                    user.setLanguage(oldLanguage);
                                    user.setAppSettings(oldAppSettings);
                                });
            } else {
                // No session user means no server call. The same three steps as onSaveSucceeded
                // run right away.
                LanguageUtils.setLanguage(this, selectedLanguage);
                TwineApplication.getInstance().updateLanguage(selectedLanguage);
                PreferenceUtils.setShowLanguageSelection(false);
            }
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // A missing resource means the installation is incomplete
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException exception) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast
                    .LENGTH_LONG).show();
            // Returning before the layout is bound leaves binding unset.
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Retry once after restoring this activity as the window callback
        try {
            return super.getDelegate();
        } catch (Throwable e) {
            getWindow().setCallback(this);
            // A second failure is not caught and propagates to the caller.
            return super.getDelegate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The extra is read here and not in onCreateActivity, so isStartedFromSettings returns
            // false before this point.
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnSave.setOnClickListener(this);
        setupLanguageList();
    }

    @Override
    protected boolean isStartedFromSettings() {
        return startedFrom != null;
    }

    private void onLanguageSelected(String[] languages, AdapterView adapterView, View view, int position,
                                    long id) {
        selectedPosition = position;
        // Updates the value sent on Save. The redraw that follows moves the check mark to the new
        // row.
        selectedLanguage = languages[position];
        languageAdapter.notifyDataSetChanged();
    }

    private void restoreCheckedPosition() {
        binding.listLanguages.setItemChecked(selectedPosition, true);
        // Scrolls so the selected row sits 30 dp below the top of the list.
        binding.listLanguages.setSelectionFromTop(selectedPosition, DimensionUtils.dpToPx(this, 30));
    }

    private void onSaveStarted(Subscription subscription) throws Exception {
        showLoading(false);
    }

    private void onSaveFailed(Throwable throwable) throws Exception {
        // Only hides the loading state and shows the message. Restoring the user's old values
        // happens in the subscribe error consumer.
        hideLoading();
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
    }

    private void onSaveSucceeded(User user) throws Exception {
        // Applies selectedLanguage, not the language on the returned user, and only after the
        // server has accepted the update.
        LanguageUtils.setLanguage(this, selectedLanguage);
        TwineApplication.getInstance().updateLanguage(selectedLanguage);
        PreferenceUtils.setShowLanguageSelection(false);
    }
}
