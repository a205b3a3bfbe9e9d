package com.lanvivan.reader.book.feature.overlay
