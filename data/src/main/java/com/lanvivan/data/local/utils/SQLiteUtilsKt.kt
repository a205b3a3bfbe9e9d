package com.lanvivan.data.local.utils
