/*
 * Connects SettingsActivity's fields and its two click methods to views under a root view. The
 * banner container, ad list box and sound switch are looked up by id and cast. The Change Dog and
 * Share buttons get debouncing listeners that call changeDog and shareApp. Without a root
 * argument, the activity window's decor view is used. unbind nulls the five fields, removes both
 * listeners through the stored views, and throws if called a second time.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.dog_on_screen_boxer.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Holds the Change Dog button so unbind can remove its listener; view7f090063 does the same for
   * the Share button.
   */
  private View view7f09005c;

  private View view7f090063;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.list_view_box = Utils.findRequiredViewAsType(source, R.id.list_view_box, "field 'list_view_box'", RelativeLayout.class);
    // The layout id switch1 fills the field soundSwitch, and a missing id throws here with that
    // field named in the message.
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'soundSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.buttonChangeDog, "field 'buttonChangeDog' and method 'changeDog'");
    target.buttonChangeDog = Utils.castView(view, R.id.buttonChangeDog, "field 'buttonChangeDog'", Button.class);
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDog();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonShareApp, "field 'buttonShareApp' and method 'shareApp'");
    target.buttonShareApp = Utils.castView(view, R.id.buttonShareApp, "field 'buttonShareApp'", Button.class);
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Fails on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;
    target.list_view_box = null;
    target.soundSwitch = null;
    target.buttonChangeDog = null;
    target.buttonShareApp = null;

    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
