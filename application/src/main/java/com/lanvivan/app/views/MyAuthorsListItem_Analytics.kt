package com.lanvivan.app.views
