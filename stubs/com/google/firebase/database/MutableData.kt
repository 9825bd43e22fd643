// Stand-in for Firebase Realtime Database (not served here): the data a transaction reads and changes.
package com.google.firebase.database

class MutableData internal constructor(
    internal val root: Root,
    private val path: List<String>,
) {
    internal class Root(var node: Any?)

    /** The data here; setting it replaces it (null removes it, ServerValue.TIMESTAMP is the current time). */
    var value: Any?
        get() = Tree.toPlain(Tree.childAt(root.node, path))
        set(newValue) {
            root.node = Tree.setAt(root.node, path, Tree.normalize(newValue, System.currentTimeMillis()))
        }

    fun child(path: String): MutableData = MutableData(root, this.path + Tree.parsePath(path))

    fun <T> getValue(valueType: Class<T>): T? = Tree.convert(Tree.childAt(root.node, path), valueType)

    override fun toString(): String = "MutableData { key = ${path.lastOrNull()}, value = $value }"
}
