/*
 * Holds an access token and a refresh token, either of which may be null.
 */
package com.renletor.bbworld.models

data class TokenSet(val accessToken: String?, val refreshToken: String?)
