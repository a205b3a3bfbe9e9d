/*
 * Supplies a BlocknoteListPresenterFactory that receives four providers of list presenters, one
 * per kind of entry: all markers, notes, quotes and bookmarks. Unlike the other factories, get()
 * resolves nothing and passes the providers themselves, so building this object creates no list
 * presenter.
 */
package com.lanvivan.app.presenters.blocknote.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BlocknoteListPresenterFactory_Factory implements Factory<BlocknoteListPresenterFactory> {
    /**
     * Kept as providers and handed on unchanged; calling get() on them is left to the receiving
     * object.
     */
    private Provider allMarkersBlocknoteListPresenterProvider;
    private Provider noteEntitiesBlocknoteListPresenterProvider;
    private Provider quoteEntitiesBlocknoteListPresenterProvider;
    private Provider bookmarkEntitiesBlocknoteListPresenterProvider;

    public BlocknoteListPresenterFactory_Factory(Provider allMarkersBlocknoteListPresenterProvider,
        Provider noteEntitiesBlocknoteListPresenterProvider,
        Provider quoteEntitiesBlocknoteListPresenterProvider,
        Provider bookmarkEntitiesBlocknoteListPresenterProvider) {
        this.allMarkersBlocknoteListPresenterProvider = allMarkersBlocknoteListPresenterProvider;
        this.noteEntitiesBlocknoteListPresenterProvider = noteEntitiesBlocknoteListPresenterProvider;
        this.quoteEntitiesBlocknoteListPresenterProvider = quoteEntitiesBlocknoteListPresenterProvider;
        this.bookmarkEntitiesBlocknoteListPresenterProvider = bookmarkEntitiesBlocknoteListPresenterProvider;
    }

    /**
     * All four parameters share the raw Provider type, so a swapped argument compiles but would
     * route one list type to another presenter.
     */
    public static BlocknoteListPresenterFactory newInstance(Provider allMarkersBlocknoteListPresenterProvider,
            Provider noteEntitiesBlocknoteListPresenterProvider, Provider quoteEntitiesBlocknoteListPresenterProvider,
            Provider bookmarkEntitiesBlocknoteListPresenterProvider) {
        return new BlocknoteListPresenterFactory(allMarkersBlocknoteListPresenterProvider,
                noteEntitiesBlocknoteListPresenterProvider, quoteEntitiesBlocknoteListPresenterProvider,
                bookmarkEntitiesBlocknoteListPresenterProvider);
    }

    @Override
    public BlocknoteListPresenterFactory get() {
        // Each call yields a new BlocknoteListPresenterFactory, though all of them share these
        // same four provider objects.
        return newInstance(allMarkersBlocknoteListPresenterProvider, noteEntitiesBlocknoteListPresenterProvider,
                quoteEntitiesBlocknoteListPresenterProvider, bookmarkEntitiesBlocknoteListPresenterProvider);
    }
}
