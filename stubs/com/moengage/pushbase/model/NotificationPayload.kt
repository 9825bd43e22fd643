// Stand-in for MoEngage's push NotificationPayload (only the fields read in the tree).
package com.moengage.pushbase.model

class NotificationPayload(
    val campaignId: String,
    val imageUrl: String?,
    val animatedImgUrl: String?,
    val imageAccessibilityData: AccessibilityData?,
    val animatedImageAccessibilityData: AccessibilityData?,
)

class AccessibilityData(val contentDescription: String?)
