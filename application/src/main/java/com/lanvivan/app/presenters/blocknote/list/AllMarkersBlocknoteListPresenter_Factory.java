/*
 * Supplies AllMarkersBlocknoteListPresenter, which needs no dependencies, so one shared factory
 * object is reached through create() and every get() builds a new presenter.
 */
package com.lanvivan.app.presenters.blocknote.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AllMarkersBlocknoteListPresenter_Factory implements Factory<AllMarkersBlocknoteListPresenter> {
    /**
     * Returns the same factory on every call; only the factory is shared, never the presenters.
     */
    public static AllMarkersBlocknoteListPresenter_Factory create() {
        return InstanceHolder.instance();
    }

    public static AllMarkersBlocknoteListPresenter newInstance() {
        return new AllMarkersBlocknoteListPresenter();
    }

    @Override
    public AllMarkersBlocknoteListPresenter get() {
        return newInstance();
    }

    /**
     * Holder class: the JVM initializes it on first use of instance(), exactly once, even under
     * concurrent calls.
     */
    private static final class InstanceHolder {
        private static final AllMarkersBlocknoteListPresenter_Factory INSTANCE = new AllMarkersBlocknoteListPresenter_Factory();

        static AllMarkersBlocknoteListPresenter_Factory instance() {
            return INSTANCE;
        }
    }
}
