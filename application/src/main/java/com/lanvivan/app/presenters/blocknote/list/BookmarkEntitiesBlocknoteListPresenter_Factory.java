/*
 * Provides BookmarkEntitiesBlocknoteListPresenter through a single stateless factory; the
 * presenter takes no constructor arguments, so get() just calls newInstance.
 */
package com.lanvivan.app.presenters.blocknote.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookmarkEntitiesBlocknoteListPresenter_Factory
        implements Factory<BookmarkEntitiesBlocknoteListPresenter> {
    /**
     * The factory has no fields, so sharing one instance across callers carries no state between
     * them.
     */
    public static BookmarkEntitiesBlocknoteListPresenter_Factory create() {
        return InstanceHolder.instance();
    }

    public static BookmarkEntitiesBlocknoteListPresenter newInstance() {
        return new BookmarkEntitiesBlocknoteListPresenter();
    }

    @Override
    public BookmarkEntitiesBlocknoteListPresenter get() {
        // Builds a fresh presenter per request, so two injections never receive the same
        // presenter.
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final BookmarkEntitiesBlocknoteListPresenter_Factory INSTANCE = new BookmarkEntitiesBlocknoteListPresenter_Factory();

        static BookmarkEntitiesBlocknoteListPresenter_Factory instance() {
            return INSTANCE;
        }
    }
}
