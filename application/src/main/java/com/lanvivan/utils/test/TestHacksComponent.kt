package com.lanvivan.utils.test

import dagger.Subcomponent

/** The testers' hooks' subcomponent; they inject nothing in this build. */
@Subcomponent
interface TestHacksComponent
