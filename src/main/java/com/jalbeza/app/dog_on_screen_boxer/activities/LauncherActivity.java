/*
 * Runs the app's main menu screen, where each menu button plays the shared click animation and
 * acts only once that animation ends, while the click itself is logged through Analytics as soon
 * as it is pressed. Start toggles NotificationService. It first goes through the
 * overlay-permission check, and on API 23+ without the grant it opens the system settings screen,
 * whose return is handled in onActivityResult. The Start button's background mirrors whether that
 * service is running; it is set in onResume and again when toggling. After a purchase callback
 * runs, the banner is hidden and the InitializeListViewAds view in list_view_box is rebuilt.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.common.tools.CMTools;
import com.jalbeza.app.dog_on_screen_boxer.InitializeListViewAds;
import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Analytics;
import com.jalbeza.app.dog_on_screen_boxer.helpers.Preferences;
import com.jalbeza.app.dog_on_screen_boxer.services.NotificationService;
import com.jalbeza.app.opengl.pet_on_screen.listeners.OnPurchaseCompleted;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.buttonStart) Button buttonStart;
    @BindView(R.id.buttonSettings) Button buttonSettings;
    @BindView(R.id.buttonShare) Button buttonShare;
    @BindView(R.id.buttonFunnyApps) Button buttonFunnyApps;
    @BindView(R.id.buttonNoAds) Button buttonNoAds;
    @BindView(R.id.bannerContainer) RelativeLayout bannerContainer;

    @BindView(R.id.testButton) Button testButton; // Just for testing

    @BindView(R.id.list_view_box) RelativeLayout list_view_box;

    /**
     * Asked for together in one request by checkAccountPermission, with PERMISSION_ALL as the
     * request code.
     */
    private String [] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private final int PERMISSION_ALL = 1234;

    private void checkAccountPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!LauncherActivity.hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
            }
        }
    }

    /**
     * Returns false at the first listed permission that is not granted. Below API 23, with a null
     * context or with a null array, the loop is skipped and the result is true, as it is for an
     * empty list. For example, with both storage permissions granted but CAMERA denied, the loop
     * returns false on the third entry.
     */
    public static  boolean  hasPermissions(Context context, String ... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return  false ;
                }
            }
        }
        return  true ;
    }

    /**
     * Settings.canDrawOverlays exists from API 23, so older devices go straight to
     * startActivity(). Without the grant, the system overlay screen for this package opens
     * instead. Request code REQUEST_CODE_OVERLAY must match the one checked in onActivityResult.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())),
                        REQUEST_CODE_OVERLAY);
            } else {
                startActivity();
            }
        } else {
            startActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted; the grant is re-read with canDrawOverlays. If it is
        // still denied nothing happens, and the user must press Start again to retry.
        if (Build.VERSION.SDK_INT >= 23) {
            if (requestCode == REQUEST_CODE_OVERLAY) {
                if (Settings.canDrawOverlays(this)) {
                    startActivity();
                }
            }
        }
    }

    // Returns true if the Service is running; false otherwise
    private boolean isMyServiceRunning(Class<?> serviceClass){
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names, so only the exact class passed in matches; an
        // empty running-service list yields false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void reloadCrossPromo(){
        // Clearing first means repeated calls leave exactly one InitializeListViewAds child
        // instead of stacking lists.
        list_view_box.removeAllViews();
        list_view_box.addView(new InitializeListViewAds(this));
    }

    /** Start/Stop service for creating the dog overlay view */
    private void startActivity(){
        // When the service is running, only the stop broadcast is sent, and the button switches to
        // the start graphic at once without waiting for the service to end.
        if (isMyServiceRunning(NotificationService.class)){
            buttonStart.setBackgroundResource(R.drawable.menu_01_start);
            sendBroadcast(new Intent(AndroidLauncher.STOP_SERVICE));
        } else {
            buttonStart.setBackgroundResource(R.drawable.menu_01_stop);
            // Starting the service, opening AndroidLauncher and then finishing takes the menu off
            // the back stack; onResume sets the right graphic when the menu is shown again.
            startService(new Intent(this, NotificationService.class));
            startActivity(new Intent(this, AndroidLauncher.class));
            finish();
        }
    }

    /**
     * The click is logged immediately, but checkDrawOverlayPermission runs only from
     * onAnimationEnd, so the toggle happens after the animation; the other menu handlers below
     * follow the same pattern.
     */
    @OnClick(R.id.buttonStart) void start(){
        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                checkDrawOverlayPermission();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        buttonStart.startAnimation(myAnim);

        Analytics.logLauncherClick(this, Analytics.LauncherClickStart);
    }

    @OnClick(R.id.buttonSettings) void settings(){
        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Settings opens only from startAction, so showInterstitial decides when, and
                // whether, navigation happens.
                adsManager.showInterstitial(LauncherActivity.this, new ActionAdListener(){
                    @Override
                    public void startAction() {
                        Intent intent = new Intent(LauncherActivity.this, SettingsActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        buttonSettings.startAnimation(myAnim);

        Analytics.logLauncherClick(this, Analytics.LauncherClickSettings);
    }

    @OnClick(R.id.buttonShare) void shareApp(){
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
                // The shared text is Analytics.ShareText followed directly by Analytics.ShareLink,
                // with no separator added here.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Analytics.ShareText + Analytics.ShareLink);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                // Logged once the send intent has been dispatched, not when the user finishes
                // sharing.
                Analytics.logShareEvent(getApplicationContext(), Analytics.LauncherShare);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        buttonShare.startAnimation(myAnim);

        Analytics.logLauncherClick(this, Analytics.LauncherClickShareApp);
    }

    @OnClick(R.id.buttonFunnyApps) void funnyApps(){
        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(LauncherActivity.this, CrosspromoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonFunnyApps.startAnimation(myAnim);

        Analytics.logLauncherClick(this, Analytics.LauncherClickFunnyApps);
    }

    @OnClick(R.id.buttonNoAds) void noAds(){

        // Load the animation like this
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The purchase click is logged here at animation end, separately from the
                // launcher-click event logged on press.
                Analytics.logInAppEvent(LauncherActivity.this, Analytics.Purchase_Click_Launcher);
                // When invoked, the callback hides the banner and rebuilds the ad list, the same
                // steps onCreate installs as onPurchaseCompletedInventoryCheck.
                launchPurchaseFlow(new OnPurchaseCompleted() {
                    @Override
                    public void postPurchaseAction() {
                        bannerContainer.setVisibility(View.GONE);
                        reloadCrossPromo();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonNoAds.startAnimation(myAnim);

        Analytics.logLauncherClick(this, Analytics.LauncherClickNoAds);
    }

    @Override
    public void onBackPressed() {
        // Back just closes the menu, without the interstitial that SettingsActivity shows on back.
        finish();
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        mContext = this;

        enableAdmob(bannerContainer);

        // The ad list is added once here; reloadCrossPromo later replaces it after a purchase.
        list_view_box.addView(new InitializeListViewAds(this));

        // The inventory-check callback is installed only when mIsPremium is false; it hides the
        // banner and rebuilds the ad list when invoked.
        if (!mIsPremium) {
            onPurchaseCompletedInventoryCheck = new OnPurchaseCompleted() {
                @Override
                public void postPurchaseAction() {
                    bannerContainer.setVisibility(View.GONE);
                    reloadCrossPromo();
                }
            };
        }

        // Only when CMTools.isCMTestDevice returns true does testButton become visible and
        // clickable. Its Yes button consumes all purchases and writes false both to the
        // premium-account preference and to adsManager.
        if (CMTools.isCMTestDevice(this)){
            testButton.setVisibility(View.VISIBLE);
            testButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show a dialog for confirmation
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LauncherActivity.this);
                    dialogBuilder.setTitle("Do you want to consume Premium version and go back to ads version?");
                    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            consumeAllPurchasesDebug();
                            Preferences.putBoolean(LauncherActivity.this, "premium-account", false);
                            adsManager.savePremium(LauncherActivity.this, false);
                        }
                    });

                    // create dialog
                    Dialog dialog=dialogBuilder.create();
                    // The dialog is shown only while the activity is not finishing, so it is never
                    // attached to a window that is going away.
                    if (!isFinishing()) dialog.show();
                }
            });
        }

        GdprHelper.addGdprIcon(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the Start graphic with the real service state each time the menu comes back,
        // since the service may start or stop while this screen is not shown.
        if (isMyServiceRunning(NotificationService.class)){
            buttonStart.setBackgroundResource(R.drawable.menu_01_stop);
        } else {
            buttonStart.setBackgroundResource(R.drawable.menu_01_start);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
