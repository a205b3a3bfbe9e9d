/*
 * Keeps a global IImageLoader factory that the lazy loader calls once, on first access, so
 * loaderFactory must be assigned before then or reading it throws.
 */
package com.lanvivan.reader.book.ui.image.loader

@Suppress("ObjectPropertyName")
lateinit var loaderFactory: () -> IImageLoader

private val loader by lazy { loaderFactory.invoke() }
