package com.lanvivan.app.audio2.download.tracker
