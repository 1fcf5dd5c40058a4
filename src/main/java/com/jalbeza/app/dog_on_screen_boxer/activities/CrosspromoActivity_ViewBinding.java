/*
 * Binds CrosspromoActivity's views: the constructor finds the list view and close button by id
 * under a root view and stores them in the activity's fields, and unbind clears those fields
 * again. A binder is good for one unbind only.
 */
package com.jalbeza.app.dog_on_screen_boxer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.dog_on_screen_boxer.R;

public class CrosspromoActivity_ViewBinding implements Unbinder {
  private CrosspromoActivity target;

  @UiThread
  public CrosspromoActivity_ViewBinding(CrosspromoActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrosspromoActivity_ViewBinding(CrosspromoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the field
    // description is used in that error message.
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    target.buttonCloseAds = Utils.findRequiredViewAsType(source, R.id.buttonCloseAds, "field 'buttonCloseAds'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrosspromoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFreeApps = null;
    target.buttonCloseAds = null;
  }
}
