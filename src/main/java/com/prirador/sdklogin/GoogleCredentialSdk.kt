/*
 * Google credential sign-in as a plain SdkAuth with no extra methods.
 */
package com.prirador.sdklogin

interface GoogleCredentialSdk : SdkAuth
