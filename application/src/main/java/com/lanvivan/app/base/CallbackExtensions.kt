package com.lanvivan.app.base
