package com.lanvivan.common
