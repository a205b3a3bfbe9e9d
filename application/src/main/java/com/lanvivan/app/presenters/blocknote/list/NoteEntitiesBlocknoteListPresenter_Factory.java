/*
 * Hands out NoteEntitiesBlocknoteListPresenter objects with no dependencies; create() returns a
 * shared factory instance, and get() constructs a new presenter each time.
 */
package com.lanvivan.app.presenters.blocknote.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoteEntitiesBlocknoteListPresenter_Factory implements Factory<NoteEntitiesBlocknoteListPresenter> {
    /**
     * Delegates to the nested holder, so the single factory is built lazily on the first create()
     * call rather than when this class loads.
     */
    public static NoteEntitiesBlocknoteListPresenter_Factory create() {
        return InstanceHolder.instance();
    }

    public static NoteEntitiesBlocknoteListPresenter newInstance() {
        return new NoteEntitiesBlocknoteListPresenter();
    }

    @Override
    public NoteEntitiesBlocknoteListPresenter get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final NoteEntitiesBlocknoteListPresenter_Factory INSTANCE = new NoteEntitiesBlocknoteListPresenter_Factory();

        static NoteEntitiesBlocknoteListPresenter_Factory instance() {
            return INSTANCE;
        }
    }
}
