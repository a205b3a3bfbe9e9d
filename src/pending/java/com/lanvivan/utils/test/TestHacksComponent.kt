package com.lanvivan.utils.test

import dagger.Subcomponent

@Subcomponent
interface TestHacksComponent
