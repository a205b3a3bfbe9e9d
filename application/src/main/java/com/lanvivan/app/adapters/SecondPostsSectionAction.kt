/*
 * Takes a posts section through invoke and forwards it to the static onPostsSection, whose body
 * ignores it.
 */
package com.lanvivan.app.adapters

import com.lanvivan.domain.model.PostsSection

// No-op callback for a posts section.
internal object SecondPostsSectionAction : Function1<PostsSection, Unit> {
    override operator fun invoke(section: PostsSection) {
        onPostsSection(section);
    }

    @JvmStatic
    public fun onPostsSection(section: PostsSection) {}
}
