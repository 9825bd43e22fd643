// Stand-in for Firebase Realtime Database (not served here): an in-memory JSON tree per database URL, process-wide.
package com.google.firebase.database

import com.google.firebase.firestore.internal.MainThread

class FirebaseDatabase private constructor(private val url: String) {

    private val lock = Any()

    /** The whole tree: null, a leaf (String, Boolean, Long, Double) or a non-empty key-ordered map. */
    private var root: Any? = null
    private val registrations = ArrayList<ValueRegistration>()

    /** Writes the server would make when this client disconnects (kept, as nothing here disconnects). */
    private val onDisconnectWrites = ArrayList<Pair<List<String>, Any?>>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, Tree.parsePath(path))

    override fun toString(): String = "FirebaseDatabase($url)"

    internal fun urlOf(path: List<String>): String = url.trimEnd('/') + "/" + path.joinToString("/")

    /** Sets each (path, node) in order, then tells the listeners whose data changed. */
    internal fun write(changes: List<Pair<List<String>, Any?>>) {
        synchronized(lock) {
            for ((path, node) in changes) root = Tree.setAt(root, path, node)
            notifyListeners(changes.map { it.first })
        }
    }

    /** What [query] sees now: a private copy (children in query order), null if nothing is there. */
    internal fun evaluate(query: Query): Any? = synchronized(lock) {
        Tree.evaluate(Tree.childAt(root, query.path), query.spec)
    }

    internal fun addListener(query: Query, listener: ValueEventListener, once: Boolean) {
        val key = query.path.lastOrNull()
        synchronized(lock) {
            val node = Tree.evaluate(Tree.childAt(root, query.path), query.spec)
            if (once) {
                MainThread.post { listener.onDataChange(DataSnapshot(key, node)) }
                return
            }
            val registration = ValueRegistration(query, listener)
            registration.last = node
            registrations += registration
            MainThread.post { if (registration.active) listener.onDataChange(DataSnapshot(key, node)) }
        }
    }

    internal fun removeListener(query: Query, listener: ValueEventListener) {
        synchronized(lock) {
            val it = registrations.iterator()
            while (it.hasNext()) {
                val registration = it.next()
                if (registration.listener === listener && registration.query.path == query.path && registration.query.spec == query.spec) {
                    registration.active = false
                    it.remove()
                }
            }
        }
    }

    /**
     * Runs [handler] on the current data at [path] and commits its result; nothing else can write
     * meanwhile, so it runs once. onComplete is called on the main looper.
     */
    internal fun runTransaction(path: List<String>, handler: Transaction.Handler) {
        var error: DatabaseError? = null
        var committed = false
        val after: Any?
        synchronized(lock) {
            val data = MutableData(MutableData.Root(Tree.copy(Tree.childAt(root, path))), emptyList())
            val result = try {
                handler.doTransaction(data)
            } catch (e: Exception) {
                error = DatabaseError.fromException(e)
                null
            }
            if (result != null && result.success) {
                write(listOf(path to Tree.copy((result.data ?: data).root.node)))
                committed = true
            }
            after = Tree.copy(Tree.childAt(root, path))
        }
        val failure = error
        val wasCommitted = committed
        MainThread.post {
            handler.onComplete(failure, wasCommitted, if (failure == null) DataSnapshot(path.lastOrNull(), after) else null)
        }
    }

    internal fun addOnDisconnect(writes: List<Pair<List<String>, Any?>>) {
        synchronized(lock) { onDisconnectWrites += writes }
    }

    internal fun cancelOnDisconnect(path: List<String>) {
        synchronized(lock) { onDisconnectWrites.removeAll { Tree.isPrefix(path, it.first) } }
    }

    private fun notifyListeners(changedPaths: List<List<String>>) {
        for (registration in registrations) {
            val at = registration.query.path
            if (changedPaths.none { Tree.isPrefix(it, at) || Tree.isPrefix(at, it) }) continue
            val node = Tree.evaluate(Tree.childAt(root, at), registration.query.spec)
            if (node == registration.last) continue
            registration.last = node
            val key = at.lastOrNull()
            MainThread.post { if (registration.active) registration.listener.onDataChange(DataSnapshot(key, node)) }
        }
    }

    private class ValueRegistration(val query: Query, val listener: ValueEventListener) {
        @Volatile var active = true
        var last: Any? = null
    }

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase =
            synchronized(instances) { instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase(url) } }
    }
}
