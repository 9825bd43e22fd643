// Stand-in for MoEngage's background Job.
package com.moengage.core.internal.executor

/** A tagged unit of background work; a single-instance job is not queued again while one with its tag is pending. */
class Job(val tag: String, val isSingleInstanceJob: Boolean, val block: () -> Unit)
