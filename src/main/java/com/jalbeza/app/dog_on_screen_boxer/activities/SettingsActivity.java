/*
 * Runs the settings screen: a sound switch stored under Preferences.Keys.SOUNDS, a share button, a
 * Change Dog button that opens a dialog listing other dogs, a banner and an ad list. As on the
 * launcher, each button acts only when its click animation ends and logs the click when pressed.
 * enableAdmob is overridden so the banner container becomes visible only after an ad loads and is
 * hidden if loading fails. Pressing Back goes through showInterstitial, and finish runs only from
 * its startAction callback.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.jalbeza.app.dog_on_screen_boxer.InitializeListViewAds;
import com.jalbeza.app.dog_on_screen_boxer.InitializeListViewOtherDogs;
import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Analytics;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.opengl.pet_on_screen.listeners.OnPurchaseCompleted;
import com.google.android.gms.ads.AdListener;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.bannerContainer) RelativeLayout bannerContainer;
    @BindView(R.id.list_view_box) RelativeLayout list_view_box;
    @BindView(R.id.switch1) SwitchCompat soundSwitch;
    @BindView(R.id.buttonChangeDog) Button buttonChangeDog;
    @BindView(R.id.buttonShareApp) Button buttonShareApp;

    @OnClick(R.id.buttonChangeDog) void changeDog(){
        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
              createDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        buttonChangeDog.startAnimation(myAnim);

        Analytics.logSettingsClick(this, Analytics.SettingsClickChangeDog);
    }

    @OnClick(R.id.buttonShareApp) void shareApp(){
        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Analytics.ShareText + Analytics.ShareLink);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                // Logs the LauncherShare label, the same one the launcher uses, so shares from
                // both screens are counted together.
                Analytics.logShareEvent(getApplicationContext(), Analytics.LauncherShare);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        buttonShareApp.startAnimation(myAnim);

        Analytics.logSettingsClick(this, Analytics.SettingsClickShareApp);
    }

    /**
     * Builds the Change Dog dialog from a freshly inflated activity_other_dogs layout. Its width
     * comes from the window's visible display frame, it is shown, and only then are the size, the
     * transparent background and the close button wired up; Dialog.findViewById finds views only
     * after the dialog has been created.
     */
    public void createDialog() {
      LayoutInflater layoutInflater = LayoutInflater.from(this);
      View promptView = layoutInflater.inflate(R.layout.activity_other_dogs, null);
      Rect rectangle = new Rect();
      Window window = getWindow();
      window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

      RelativeLayout other_dogs = (RelativeLayout) promptView.findViewById(R.id.other_dogs_list);
      // A new InitializeListViewOtherDogs is added on each call, because the prompt view is
      // inflated anew every time.
      other_dogs.addView(new InitializeListViewOtherDogs(this));

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      alertDialogBuilder.setCancelable(true);
      alertDialogBuilder.setView(promptView);

      final AlertDialog alertDialog = alertDialogBuilder.create();
      final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();//store layout properties of the alert dialog
      lp.copyFrom(alertDialog.getWindow().getAttributes());
      // Width is 95% of the visible frame; for a frame 1080 pixels wide, (int) (1080 * 0.95f)
      // gives 1026. Height wraps the content.
      lp.width = (int) (rectangle.width() * 0.95f);
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

      alertDialog.show();
      alertDialog.getWindow().setAttributes(lp);
      // A transparent window background leaves only the inflated layout drawn.
      alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

      final Button closeAdsButton = (Button) alertDialog.findViewById(R.id.buttonCloseAds);
      closeAdsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          alertDialog.dismiss();
        }
      });

    }

    @Override
    public void onBackPressed() {
        // Back goes to loadInterstitialEnd, so the screen closes only when showInterstitial calls
        // startAction.
        loadInterstitialEnd();
    }

    @Override
    protected void enableAdmob(final RelativeLayout layout) {
      if (layout != null) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            adsManager.loadAdmobBanner(SettingsActivity.this, layout, new AdListener(){
              @Override
              public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layout.setVisibility(View.GONE);
                Log.d("AdsManager", "Admob banner failed to load: " + i);
              }

              @Override
              public void onAdLoaded() {
                super.onAdLoaded();

                layout.setVisibility(View.VISIBLE);
              }
            });
          }
        });
      }
    }

    protected void loadInterstitialEnd() {
        adsManager.showInterstitial(this, new ActionAdListener(){
            @Override
            public void startAction() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        enableAdmob(bannerContainer);

        list_view_box.addView(new InitializeListViewAds(this));

        // Only non-premium users get this callback; unlike the launcher's, it hides the banner but
        // leaves the ad list in place.
        if (!mIsPremium) {
          onPurchaseCompletedInventoryCheck = new OnPurchaseCompleted() {
            @Override
            public void postPurchaseAction() {
              bannerContainer.setVisibility(View.GONE);
            }
          };
        }

        // The switch starts from the stored SOUNDS value, or true when none is saved. The listener
        // is attached after setChecked, so loading the value does not write it back, while each
        // later toggle is saved at once.
        soundSwitch.setChecked(Preferences.getBoolean(this, Preferences.Keys.SOUNDS, true));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean(SettingsActivity.this, Preferences.Keys.SOUNDS, isChecked);
            }
        });
        // createFromAsset throws if LOBSTER.OTF is not among the app's assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "LOBSTER.OTF");
        soundSwitch.setTypeface(font);
    }

}
