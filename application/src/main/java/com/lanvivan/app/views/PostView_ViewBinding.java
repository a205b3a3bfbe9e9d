/*
 * Binds a PostView's double-clickable annotation container, annotation text view and resources
 * group. It also copies the annotation_max_length integer into maxCollapsedAnnotationLength.
 * unbind clears only the three view references.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class PostView_ViewBinding implements Unbinder {
  private PostView target;

  public PostView_ViewBinding(PostView target, View source) {
    this.target = target;

    target.postContainer = Utils.findRequiredViewAsType(source, R.id.post_annotation_container, "field 'postContainer'", DoubleClickableContainer.class);
    target.textViewAnnotation = Utils.findRequiredViewAsType(source, R.id.text_view_post_annotation, "field 'textViewAnnotation'", TextView.class);
    target.resourcesContainer = Utils.findRequiredViewAsType(source, R.id.post_resource_container, "field 'resourcesContainer'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Shares R.integer.annotation_max_length with ImpressionView_ViewBinding, so changing that
    // resource changes the value both targets receive.
    target.maxCollapsedAnnotationLength = res.getInteger(R.integer.annotation_max_length);
  }

  @Override
  public void unbind() {
    PostView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postContainer = null;
    target.textViewAnnotation = null;
    target.resourcesContainer = null;
  }
}
