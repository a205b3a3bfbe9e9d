/*
 * Names the JavaScript function saveSettings and adds no parameters of its own.
 */
package com.lanvivan.reader.book.webview.request

class SaveSettings : SimpleJsRequest("saveSettings")
