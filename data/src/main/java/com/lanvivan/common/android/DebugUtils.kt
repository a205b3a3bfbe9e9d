package com.lanvivan.common.android
