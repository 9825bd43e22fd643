// Stand-in for MoEngage's IntentMetaData.
package com.moengage.core.internal.model.meta

import android.content.Intent

class IntentMetaData(val intent: Intent)
