package com.lanvivan.reader.comics.feature.zoom
