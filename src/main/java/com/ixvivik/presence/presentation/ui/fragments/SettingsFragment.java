/*
 * Builds the settings screen from the preferences XML and wires each entry to an action: opening
 * the about and what's-new screens, composing a support mail, choosing how the add-appointment
 * action treats existing appointments, and logging in, signing up or logging out of the cloud
 * account. onCreate must inject the dependencies before init runs, because the support helper and
 * the login state read them. The cloud entries are rebuilt on every resume and after a successful
 * logout, so their titles, summaries and click actions follow the current login state. The
 * appointment choice is kept in user settings and re-read whenever it is saved.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.ixvivik.presence.presentation.presenters.SettingsPresenter;
import com.ixvivik.presence.presentation.presenters.impl.SettingsPresenterImpl;
import com.ixvivik.presence.presentation.ui.activities.AboutActivity;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.OnboardingActivity;
import com.ixvivik.presence.presentation.ui.common.ActivityStarter;
import com.ixvivik.presence.presentation.ui.common.SupportHelper;
import com.ixvivik.presence.presentation.ui.common.UserSettingsUtils;
import com.ixvivik.presence.presentation.ui.common.UserSettingsUtils.ExistingAppointmentChoice;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsFragment extends BasePreferencesFragment implements SettingsPresenter.View {

	@Inject
	Keystore mKeystore;
	@Inject
	Repository mRepository;
	@Inject
	UserRepository mUserRepository;
	@Inject
	LogSettingsManager mLogSettingsManager;

	private SettingsPresenterImpl mSettingsPresenter;
	private SupportHelper mSupportHelper;
	/**
	 * Holds the selection made in the appointment dialog but not yet saved. Only the OK button
	 * writes it to user settings, so cancelling leaves the stored choice unchanged.
	 */
	private UserSettingsUtils.ExistingAppointmentChoice tempChoice;

	/**
	 * Attaches an empty argument bundle so getArguments() returns a bundle rather than null.
	 */
	public static Fragment newInstance() {
		Fragment fragment = new SettingsFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before init, because init passes mRepository, mUserRepository and
		// mLogSettingsManager to the SupportHelper.
		AppBeans.graph.inject(this);
		addPreferencesFromResource(R.xml.preferences);
		init();
	}

	private void init() {
		mSettingsPresenter = new SettingsPresenterImpl(this);
		mSupportHelper = new SupportHelper(getContext(), mRepository, mUserRepository, mLogSettingsManager);

		// bind about button
		findPreference(getString(R.string.pref_key_about)).setOnPreferenceClickListener(preference -> {
			ActivityStarter.startSpecificActivity(getActivity(), AboutActivity.class.getName());
			return true;
		});

		// bind "What's new"-button
		findPreference(getString(R.string.pref_key_whatsnew)).setOnPreferenceClickListener(preference -> {
			OnboardingActivity.startForNewFeatures(getActivity(), true);
			return true;
		});

		// bind contact us
		findPreference(getString(R.string.pref_key_contact_us)).setOnPreferenceClickListener(preference -> {
			startActivity(mSupportHelper.getSupportMailIntent(getString(R.string.support_email), mSupportHelper.getAppVersion()));
			// Returning false leaves the click unhandled, so the preference still runs its default
			// click handling after the mail intent is started.
			return false;
		});

		initExistingAppointmentOption();
	}

	private void initExistingAppointmentOption() {
		// bind handling of existing appointments (add appointment menu item)
		Preference preference = findPreference(getString(R.string.pref_key_existing_appointment));
		// The click listener below captures this final value, so the dialog preselects the choice
		// that was stored when this method last ran. Re-running the method after a save is what
		// refreshes that value.
		final ExistingAppointmentChoice existingAppointmentChoice = UserSettingsUtils.getExistingAppointmentChoice(getContext());

		@StringRes int summaryRes;
		switch (existingAppointmentChoice) {
			case CREATE_NEW:
				summaryRes = R.string.add_appointment_option_create_new;
				break;
			case EDIT_EXISTING:
				summaryRes = R.string.add_appointment_option_edit_existing;
				break;
			// Any choice other than the two above falls back to the ask summary.
			default:
				summaryRes = R.string.add_appointment_option_ask;
		}
		preference.setSummary(summaryRes);

		preference.setOnPreferenceClickListener(clickPreference -> {
			showExistingAppointmentChoicesDialog(existingAppointmentChoice);
			return true;
		});
	}

	private void showExistingAppointmentChoicesDialog(ExistingAppointmentChoice existingAppointmentChoice) {
		tempChoice = existingAppointmentChoice;
		new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(R.array.existing_appointment_dialog_options, existingAppointmentChoice.getId(), (dialog, which) -> {
					tempChoice = ExistingAppointmentChoice.fromId(which);
				})
				.setTitle(R.string.add_appointment_option_title)
				.setPositiveButton(R.string.__ok, (dialog, which) -> {
					UserSettingsUtils.saveExistingAppointmentChoice(getContext(), tempChoice);
					// Re-reading the saved choice updates the summary and rebinds the listener
					// with the new value.
					initExistingAppointmentOption();
					dialog.dismiss();
				})
				.setNegativeButton(R.string.__cancel, (dialog, which) -> {
					dialog.dismiss();
				})
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the cloud entries reflect a login or sign-up finished in
		// CloudLoginActivity once the user comes back to this screen.
		checkLoginState();
	}

    protected void checkLoginState() {
        setLoginLogoutState();
    }

    private void setLoginLogoutState() {
        boolean isUserLoggedIn = mUserRepository.isUserLoggedIn(true);
        Preference credentialPref = findPreference(getString(R.string.pref_key_cloud_credentials_summary));
		Preference signupPref = findPreference(getString(R.string.pref_key_sign_up));

		if (credentialPref != null && isUserLoggedIn) {
			String cloudUserName = null;
			// A failed keystore read is logged and treated like a missing username, which selects
			// the fallback summary.
			try {
				cloudUserName = mKeystore.get(getString(R.string.key_credentials_username_file_name));
			} catch (Exception e) {
				Timber.w("Couldn't decrypt username!");
			}
			if (cloudUserName != null) {
				// The stored username fills the format placeholder of the logout summary.
				credentialPref.setSummary(String.format(getString(R.string.prefs_logout_summary), cloudUserName));
			} else {
				credentialPref.setSummary(getString(R.string.prefs_logout_summary_fallback));
			}
			credentialPref.setTitle(R.string.prefs_logout_title);
			credentialPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.prefs_logout_title)
							.setMessage(R.string.prefs_logout_confirmation_dialog_message)
							.setPositiveButton(R.string.__yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Only the yes button logs out. The no button just closes the
									// dialog.
									mSettingsPresenter.doLogout();
								}
							})
							.setNegativeButton(R.string.__no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//nothing to do here
								}
							});
					builder.show();
					return true;
				}
			});
			// The sign-up entry is hidden while a user is logged in, and the branch below shows it
			// again.
			signupPref.setVisible(false);
		} else {
			credentialPref.setSummary(R.string.prefs_login_summary);
			credentialPref.setTitle(R.string.prefs_login_title);
			credentialPref.setOnPreferenceClickListener(clickPreference -> {
				ActivityStarter.startSpecificActivity(getActivity(), CloudLoginActivity.class.getName());
				return true;
			});

			signupPref.setVisible(true);
			signupPref.setOnPreferenceClickListener(clickPreference -> {
				Bundle bundle = new Bundle();
				// This flag asks CloudLoginActivity to open registration first. The login entry
				// above starts the same activity without it.
				bundle.putBoolean("start_registration_first", true);
				ActivityStarter.startSpecificActivity(getActivity(), CloudLoginActivity.class.getName(), bundle);
				return true;
			});
		}
	}

	@Override
	public void onLogoutSuccessful() {
		// Rebuilds the cloud entries so they switch to the logged-out title, summary and login
		// action.
		setLoginLogoutState();
	}
}
