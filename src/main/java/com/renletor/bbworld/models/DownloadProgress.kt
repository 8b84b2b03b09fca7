/*
 * The in-progress outcome of a download, holding a percent; initial() uses zero.
 */
package com.renletor.bbworld.models

class DownloadProgress<T>(val percent:Int) : DownloadProgressResult<T>()
