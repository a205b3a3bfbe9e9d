package com.lanvivan.app.bmjstories
