/*
 * Same pattern for QuoteEntitiesBlocknoteListPresenter: a no-argument presenter, one cached
 * factory obtained through create(), and a new presenter from each get().
 */
package com.lanvivan.app.presenters.blocknote.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QuoteEntitiesBlocknoteListPresenter_Factory implements Factory<QuoteEntitiesBlocknoteListPresenter> {
    public static QuoteEntitiesBlocknoteListPresenter_Factory create() {
        return InstanceHolder.instance();
    }

    public static QuoteEntitiesBlocknoteListPresenter newInstance() {
        return new QuoteEntitiesBlocknoteListPresenter();
    }

    @Override
    public QuoteEntitiesBlocknoteListPresenter get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        /**
         * Static final field set during class initialization, which the JVM runs once, so every
         * create() caller sees the same fully built factory.
         */
        private static final QuoteEntitiesBlocknoteListPresenter_Factory INSTANCE = new QuoteEntitiesBlocknoteListPresenter_Factory();

        static QuoteEntitiesBlocknoteListPresenter_Factory instance() {
            return INSTANCE;
        }
    }
}
