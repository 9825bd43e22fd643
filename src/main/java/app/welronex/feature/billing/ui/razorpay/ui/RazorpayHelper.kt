/*
 * Declares RazorpayHelper, a class with no members or behaviour.
 */
package app.welronex.feature.billing.ui.razorpay.ui

class RazorpayHelper
