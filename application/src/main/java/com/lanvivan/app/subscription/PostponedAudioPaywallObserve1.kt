package com.lanvivan.app.subscription
