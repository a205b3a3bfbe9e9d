/*
 * Declares an empty Dagger subcomponent with no modules and no inject methods.
 */
package com.lanvivan.app.presenters.authors

import dagger.Subcomponent

@Subcomponent
interface FeedAuthorSearchResultComponent {
}
