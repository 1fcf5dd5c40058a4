/*
 * Connects LauncherActivity's annotated fields and click methods to the views under a root view.
 * Each required view is looked up by id, cast to its field's type and stored on the target. The
 * five menu buttons get debouncing click listeners that call start, settings, shareApp, funnyApps
 * or noAds. The one-argument constructor uses the activity window's decor view as that root.
 * unbind undoes the constructor: it nulls every field the constructor set, detaches each stored
 * listener, and throws if called again.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.dog_on_screen_boxer.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  /**
   * Each of these view fields holds one clicked button, assigned in the constructor, so unbind can
   * remove that button's listener.
   */
  private View view7f090061;

  private View view7f090062;

  private View view7f09005e;

  private View view7f09005f;

  private View view7f090064;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, using the description string in
    // its message, so the layout must contain every id bound here.
    target.list_view_box = Utils.findRequiredViewAsType(source, R.id.list_view_box, "field 'list_view_box'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonSettings, "field 'buttonSettings' and method 'settings'");
    target.buttonSettings = Utils.castView(view, R.id.buttonSettings, "field 'buttonSettings'", Button.class);
    view7f090061 = view;
    // The debouncing wrapper drops clicks that arrive in quick succession, so a double tap does
    // not start the animation and its action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonShare, "field 'buttonShare' and method 'shareApp'");
    target.buttonShare = Utils.castView(view, R.id.buttonShare, "field 'buttonShare'", Button.class);
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFunnyApps, "field 'buttonFunnyApps' and method 'funnyApps'");
    target.buttonFunnyApps = Utils.castView(view, R.id.buttonFunnyApps, "field 'buttonFunnyApps'", Button.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.funnyApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNoAds, "field 'buttonNoAds' and method 'noAds'");
    target.buttonNoAds = Utils.castView(view, R.id.buttonNoAds, "field 'buttonNoAds'", Button.class);
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'start'");
    target.buttonStart = Utils.castView(view, R.id.buttonStart, "field 'buttonStart'", Button.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    // testButton gets no listener here; onCreate attaches one only on a test device.
    target.testButton = Utils.findRequiredViewAsType(source, R.id.testButton, "field 'testButton'", Button.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view_box = null;
    target.buttonSettings = null;
    target.buttonShare = null;
    target.buttonFunnyApps = null;
    target.buttonNoAds = null;
    target.buttonStart = null;
    target.bannerContainer = null;
    target.testButton = null;

    // Listeners are removed through the stored views, because the target's fields have just been
    // set to null.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}
