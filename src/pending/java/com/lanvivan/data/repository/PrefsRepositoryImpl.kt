package com.lanvivan.data.repository
