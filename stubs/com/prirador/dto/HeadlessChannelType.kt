// Stand-in for the Prirador SDK's headless one-tap channel types.
package com.prirador.dto

enum class HeadlessChannelType { WHATSAPP, GMAIL, FACEBOOK }
