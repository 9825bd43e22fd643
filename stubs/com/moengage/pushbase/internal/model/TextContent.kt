// Stand-in for MoEngage's push TextContent.
package com.moengage.pushbase.internal.model

class TextContent(val title: CharSequence, val message: CharSequence)
