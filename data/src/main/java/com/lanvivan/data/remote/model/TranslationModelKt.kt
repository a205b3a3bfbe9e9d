package com.lanvivan.data.remote.model
