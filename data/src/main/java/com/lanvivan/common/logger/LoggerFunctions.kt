package com.lanvivan.common.logger
