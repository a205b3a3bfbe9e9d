/*
 * Dagger module used by the episodes list subcomponent; it declares no bindings.
 */
package com.lanvivan.app.presenters.serial

import dagger.Module

@Module
class EpisodesListPresenterModule
