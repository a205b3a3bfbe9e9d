/*
 * Binds the annotation view's thirteen child views and one integer resource onto that view, and
 * undoes the view bindings on unbind. The constructor records the target and fills each field from
 * Utils.e, using the root view, an id, a description string and an expected class. It then reads
 * the collapsed-length limit from the resources of the root view's context. Unbind nulls only the
 * thirteen view fields.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class AnnotationView_ViewBinding implements Unbinder {
    private AnnotationView target;

    public AnnotationView_ViewBinding(AnnotationView target, View view) {
        this.target = target;
        target.container = Utils.e(view, R.id.annotation_container, "field 'container'", ViewGroup.class);
        target.labelWithDescriptionView = Utils.e(view, R.id.label_with_description_view, "field 'labelWithDescriptionView'", LabelWithDescriptionView.class);
        target.annotation = Utils.e(view, R.id.annotation, "field 'annotation'", TextView.class);
        target.notAvailableAnnotation = Utils.e(view, R.id.tvNotAvailableAnnotation, "field 'notAvailableAnnotation'", TextView.class);
        target.topicsContainer = Utils.e(view, R.id.topics_container, "field 'topicsContainer'", ViewGroup.class);
        target.owner = Utils.e(view, R.id.owner, "field 'owner'", TextView.class);
        target.originalYear = Utils.e(view, R.id.originalYear, "field 'originalYear'", TextView.class);
        target.publicationYear = Utils.e(view, R.id.publicationYear, "field 'publicationYear'", TextView.class);
        target.textViewAuthors = Utils.e(view, R.id.authors, "field 'textViewAuthors'", TextView.class);
        target.narrators = Utils.e(view, R.id.narrators, "field 'narrators'", TextView.class);
        target.translators = Utils.e(view, R.id.translators, "field 'translators'", TextView.class);
        target.illustrators = Utils.e(view, R.id.illustrators, "field 'illustrators'", TextView.class);
        target.publishers = Utils.e(view, R.id.publisher, "field 'publishers'", TextView.class);
        // Read once, here, from an integer resource; unbind leaves it alone because a primitive
        // int field has no null to reset to.
        target.maxCollapsedAnnotationLength = view.getContext().getResources().getInteger(R.integer.annotation_max_length);
    }

    @Override
    public void unbind() {
        AnnotationView target = this.target;
        // A null target means unbind has already run once, so a repeat call throws
        // IllegalStateException and does not touch the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference before the fields is what makes the check above fire on
        // any later call; the local copy is used for the clearing below.
        this.target = null;

        target.container = null;
        target.labelWithDescriptionView = null;
        target.annotation = null;
        target.notAvailableAnnotation = null;
        target.topicsContainer = null;
        target.owner = null;
        target.originalYear = null;
        target.publicationYear = null;
        target.textViewAuthors = null;
        target.narrators = null;
        target.translators = null;
        target.illustrators = null;
        target.publishers = null;
    }
}
