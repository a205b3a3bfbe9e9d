package com.lanvivan.app.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Stores the plain RecyclerView found at recycler_view on a ProfileBooksSliderView, and clears it
 * on unbind.
 */
public final class ProfileBooksSliderView_ViewBinding implements Unbinder {
  private ProfileBooksSliderView target;

  public ProfileBooksSliderView_ViewBinding(ProfileBooksSliderView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileBooksSliderView target = this.target;
    // Unbinding a second time throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
