/*
 * Binds SplashActivity's splashScreen field to the view with id splash_background. The
 * one-argument constructor searches the activity window's decor view, and unbind clears both the
 * field and the target reference.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.dog_on_screen_boxer.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashScreen = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'splashScreen'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashScreen = null;
  }
}
