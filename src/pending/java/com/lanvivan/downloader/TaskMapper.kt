package com.lanvivan.downloader
