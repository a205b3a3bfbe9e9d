package com.lanvivan.reader.book.utils
