/*
 * Shows a splash layout, then routes the user onward once a delayed step fires. onCreate sets up
 * the ads manager and a home-button watcher, and copies the stored premium flag into the ads
 * manager. Each onResume schedules the step once, 3000 ms ahead, while no handler exists. The step
 * hides the splash, refreshes ad consent status, and opens either the consent screen or
 * LauncherActivity. Home presses and onDestroy drop the handler, so a later onResume restarts the
 * full delay; a successful consent-screen result also leads to the launcher.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellato.android.ads.AdsManager;
import com.tellato.android.ads.gdpr.GdprActivity;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.ads.homewatcher.HomeWatcher;
import com.tellato.android.ads.homewatcher.OnHomePressedListener;
import com.tellato.android.common.tools.CMLog;
import com.tellato.android.common.tools.CMTools;
import com.jalbeza.app.dog_on_screen_boxer.Const;
import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.google.ads.consent.ConsentStatus;

public class SplashActivity extends AppCompatActivity implements Const, OnHomePressedListener {
	/**
	 * Null means no delayed step is pending: startFirstInterstitial schedules only while it is
	 * null, and removeHandler sets it back to null.
	 */
	private Handler handler;
	private HomeWatcher homeWatcher;
	private AdsManager adsManager;

	@BindView(R.id.splash_background) RelativeLayout splashScreen;

	/**
	 * Request code 1 is the value onActivityResult checks before moving on to the launcher.
	 */
	private void launchGdpr() {
		Intent intent = new Intent(this, GdprActivity.class);
		startActivityForResult(intent, 1);
	}

	private void launchMenu() {
		startActivity(new Intent(this, LauncherActivity.class));
		// Finishing removes the splash from the back stack, so Back from the launcher does not
		// return here.
		finish();
	}

	private void removeHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
	}

	/**
	 * Example: onResume at t=0 posts the step for t=3000 ms. A home press at t=1000 clears it, and
	 * returning at t=5000 posts a fresh step for t=8000 rather than running at once.
	 */
	private void startFirstInterstitial() {
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					splashScreen.setVisibility(View.GONE);
					GdprHelper.updateConsentStatus(SplashActivity.this, new GdprHelper.OnRequestConsentCallback() {
						@Override
						public void onConsentInfoUpdated(ConsentStatus status) {
							// The consent screen opens only for an EEA device whose status is
							// still UNKNOWN. Known statuses, non-EEA devices and a failed update
							// all go straight to the launcher, so the splash never waits on
							// consent.
							if (GdprHelper.isEEATeritory(SplashActivity.this) && ConsentStatus.UNKNOWN.equals(status)) {
								launchGdpr();
							} else {
								launchMenu();
							}
						}

						@Override
						public void onFailedToUpdateConsentInfo(String error) {
							launchMenu();
						}
					});
				}
			}, 3000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code leaves this activity open with its splash layout
		// already hidden.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			launchMenu();
		}
	}

	@Override
	public void onBackPressed() {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Without GL 2.0 support the method returns before any setup below runs, and the splash
		// stays: onResume, onPause and onDestroy skip what it would have set up.
		if (!CMTools.isGL20Available(this)) return;

		CMTools.init(this);
		ButterKnife.bind(this);

		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(this);
		homeWatcher.startWatch();

		CMLog.setLoggerEnabled(false);
		adsManager = new AdsManager(this);

		// Defaults to false when the premium flag was never stored.
		boolean premiumFlag = Preferences.getBoolean(this, Preferences.Keys.Premium, false);
		adsManager.savePremium(this, premiumFlag);
	}

	@Override
	public void onDestroy() {
		// A pending step must not open a screen for an activity that is gone.
		removeHandler();
		// A non-null ads manager means onCreate passed the GL check, so homeWatcher was also
		// created and can be stopped.
		if (adsManager != null) {
			adsManager.onDestroy(this);
			homeWatcher.stopWatch();
		}
		super.onDestroy();
	}

	@Override
	public void onHomeLongPressed() {
		removeHandler();
	}

	@Override
	public void onHomePressed() {
		removeHandler();
	}

	@Override
	protected void onPause() {
		if (adsManager != null) adsManager.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null here means onCreate returned early, so no delayed step is ever scheduled and the
		// splash stays.
		if (adsManager == null) return;
		adsManager.onResume(this);
		startFirstInterstitial();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
