/*
 * Names the JavaScript function addBookmark and adds no parameters of its own.
 */
package com.lanvivan.reader.book.webview.request

class AddBookmark : SimpleJsRequest("addBookmark")
