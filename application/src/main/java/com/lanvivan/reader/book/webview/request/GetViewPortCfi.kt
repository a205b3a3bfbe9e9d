/*
 * Names the JavaScript function getViewportCFI and adds no parameters of its own.
 */
package com.lanvivan.reader.book.webview.request

class GetViewPortCfi : SimpleJsRequest("getViewportCFI")
