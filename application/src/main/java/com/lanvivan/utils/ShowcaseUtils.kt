/*
 * Maps a showcase Section to an Intent for the list screen that shows its items, and can start
 * that screen. getSectionActivityIntent picks the screen from the section's runtime type. It fills
 * a repository Params with the section's allUrl and adds the title and tracking values.
 * startSectionActivityIfCan launches that Intent only when one is built. Banner and post sections
 * get no screen, and any other unlisted Section type throws.
 */
package com.lanvivan.utils

import android.content.Context
import android.content.Intent

import com.lanvivan.app.AudiobooksListActivity
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.ComicbooksListActivity
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.domain.model.AudiobooksSection
import com.lanvivan.domain.model.BannersSection
import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.BookshelvesSection
import com.lanvivan.domain.model.ComicbooksSection
import com.lanvivan.domain.model.HypeAudiobooksSection
import com.lanvivan.domain.model.HypeBooksSection
import com.lanvivan.domain.model.HypeComicbooksSection
import com.lanvivan.domain.model.PostsSection
import com.lanvivan.domain.model.RecommendationAudiobooksSection
import com.lanvivan.domain.model.RecommendationBooksSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.isRecommendations
import com.lanvivan.domain.model.SeriesSection
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.SeriesRepository

object ShowcaseUtils {

    /**
     * Returns quietly when no Intent is built, so banner and post sections do nothing here;
     * unlisted section types still throw inside getSectionActivityIntent.
     */
    fun startSectionActivityIfCan(context: Context, section: Section) {
        val intent = getSectionActivityIntent(context, section) ?: return
        context.startActivity(intent)
    }

    /**
     * Returns null only for BannersSection and PostsSection; branches are tested top to bottom and
     * the first type match wins, so a section matching several types goes to the earliest branch.
     */
    fun getSectionActivityIntent(
        context: Context,
        section: Section,
    ): Intent? {
        return when {
            // All three audiobook section kinds share one screen and always request
            // ListKind.SECTION; this builder uses with* setters and passes the uuid as the screen
            // uuid.
            section is AudiobooksSection || section is HypeAudiobooksSection || section is RecommendationAudiobooksSection -> {
                AudiobooksListActivity.IntentBuilder(context)
                    .withParams(
                        AudiobookRepository.Params(
                            kind = AudiobookRepository.ListKind.SECTION,
                            url = section.allUrl,
                        ),
                    )
                    .withTitle(section.title)
                    .withScreenId(section.tag)
                    .withScreenUuid(section.uuid)
                    .build()
            }

            // Book sections pick the list kind with isRecommendations(), so a section can load its
            // allUrl as RECOMMENDATIONS instead of SECTION; the uuid goes to content tracking.
            section is RecommendationBooksSection || section is HypeBooksSection || section is BooksSection -> {
                BooksListActivity.IntentBuilder(context)
                    .setParams(
                        BookRepository.Params(
                            kind = if (section.isRecommendations()) BookRepository.ListKind.RECOMMENDATIONS
                            else BookRepository.ListKind.SECTION,
                            url = section.allUrl,
                        ),
                    )
                    .setTitle(section.title)
                    .setScreenId(section.tag)
                    .setContentTrackingUuid(section.uuid)
                    .build()
            }

            // Bookshelf lists get a screen id but no uuid.
            section is BookshelvesSection -> {
                BookshelfListActivity.IntentBuilder(context)
                    .setParams(BookshelfRepository.Params(kind = BookshelfRepository.ListKind.SECTION, url = section.allUrl))
                    .setTitle(section.title)
                    .setScreenId(section.tag)
                    .build()
            }

            // Comic sections follow the books branch but always use ListKind.SECTION.
            section is HypeComicbooksSection || section is ComicbooksSection -> {
                ComicbooksListActivity.IntentBuilder(context)
                    .setParams(ComicbookRepository.Params(kind = ComicbookRepository.ListKind.SECTION, url = section.allUrl))
                    .setTitle(section.title)
                    .setScreenId(section.tag)
                    .setContentTrackingUuid(section.uuid)
                    .build()
            }

            // Series lists carry only params and title, with no screen id or tracking uuid.
            section is SeriesSection -> {
                SeriesListActivity.IntentBuilder(context)
                    .setParams(SeriesRepository.Params(kind = SeriesRepository.ListKind.SECTION, url = section.allUrl))
                    .setTitle(section.title)
                    .build()
            }

            // Banners and posts have no list screen to open, so null is returned here.
            section is BannersSection -> null

            section is PostsSection -> null

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
