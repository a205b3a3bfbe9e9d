/*
 * Book episode cover card that adds nothing to BookCoverCardView.
 */
package com.lanvivan.app.views.cover.material.components

class BookEpisodeCoverCardView : BookCoverCardView()
