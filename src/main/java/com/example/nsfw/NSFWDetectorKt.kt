/*
 * Holds the shared log tag used by NSFWDetector's log calls.
 */
@file:JvmName("NSFWDetectorKt")

package com.example.nsfw

const val TAG = "NSFWDetector"
