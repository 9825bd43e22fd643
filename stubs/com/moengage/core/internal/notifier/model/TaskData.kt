// Stand-in for MoEngage's notifier task data.
package com.moengage.core.internal.notifier.model

sealed class TaskData {
    data class JobTaskData(val jobTag: String, val isSingleInstanceJob: Boolean) : TaskData()
}
