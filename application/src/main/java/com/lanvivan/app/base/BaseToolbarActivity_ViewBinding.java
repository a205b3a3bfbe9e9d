/*
 * Binds the toolbar shared by the activity bindings that extend this class. Its constructor needs
 * the layout to contain a view with the toolbar id, and unbind nulls that field and rejects a
 * second call.
 */
package com.lanvivan.app.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class BaseToolbarActivity_ViewBinding implements Unbinder {
  private BaseToolbarActivity target;

  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
