package com.lanvivan.app.login
