package com.renletor.bbworld.managers.billing

/**
 * Four hours in milliseconds: 1000 × 60 × 60 × 4 = 14,400,000.
 */
private const val SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L

private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L

private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 minutes
