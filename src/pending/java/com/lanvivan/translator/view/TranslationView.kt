package com.lanvivan.translator.view
