/*
 * Adds nothing to Audio2DownloadService; it only gives that base class another concrete class.
 */
package com.lanvivan.app.audio2.download

class Audio2DownloadServiceSdCard : Audio2DownloadService()
