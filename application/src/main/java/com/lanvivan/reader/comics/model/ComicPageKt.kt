package com.lanvivan.reader.comics.model
