package com.renletor.bbworld.utils

/**
 * A URL the code names, https://HOST/PATH, as reached through the setting bbworld.server (the
 * base URL of a server standing in for every host): <server>/HOST/PATH. Unset, the URL stays.
 */
fun serverUrl(url: String): String =
    System.getProperty("bbworld.server")?.let { it.trimEnd('/') + "/" + url.substringAfter("://") } ?: url
