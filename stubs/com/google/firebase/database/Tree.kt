// Stand-in for Firebase Realtime Database (not served here): the JSON tree operations behind the in-memory database.
package com.google.firebase.database

import com.google.firebase.firestore.internal.CustomMapper
import com.google.firebase.firestore.internal.MappingException
import java.util.TreeMap
import kotlin.math.abs

/**
 * Nodes are null, leaves (String, Boolean, Long, Double) or non-empty maps whose children are in key
 * order (integer keys first, by value, then the other keys). Empty maps and null children are dropped,
 * as the database stores no empty nodes.
 */
internal object Tree {

    val KEY_ORDER: Comparator<String> = Comparator { a, b ->
        val ia = a.toIntOrNull()
        val ib = b.toIntOrNull()
        when {
            ia != null && ib != null -> if (ia != ib) ia.compareTo(ib) else a.length.compareTo(b.length)
            ia != null -> -1
            ib != null -> 1
            else -> a.compareTo(b)
        }
    }

    private const val FORBIDDEN = ".#$[]"

    fun parsePath(path: String): List<String> {
        val segments = path.split('/').filter { it.isNotEmpty() }
        for (segment in segments) checkKey(segment, path)
        return segments
    }

    private fun checkKey(key: String, context: String) {
        if (key.isEmpty() || key.any { it in FORBIDDEN || it.code < 32 || it.code == 127 }) {
            throw DatabaseException("Invalid key or path \"$context\": keys must be non-empty and contain none of . # \$ [ ] or control characters")
        }
    }

    fun isPrefix(prefix: List<String>, path: List<String>): Boolean =
        prefix.size <= path.size && path.subList(0, prefix.size) == prefix

    /** The stored form of an app value: objects become maps of their fields, lists become 0..n-1 maps. */
    fun normalize(value: Any?, now: Long): Any? {
        val plain = try {
            CustomMapper.serialize(value) { CustomMapper.PASS }
        } catch (e: MappingException) {
            throw DatabaseException(e.message ?: "Invalid value", e)
        }
        return toNode(plain, now)
    }

    private fun toNode(plain: Any?, now: Long): Any? = when (plain) {
        null -> null
        is Map<*, *> ->
            if (plain.size == 1 && plain[".sv"] == "timestamp") now
            else {
                val out = TreeMap<String, Any>(KEY_ORDER)
                for ((k, v) in plain) {
                    k as String
                    checkKey(k, k)
                    toNode(v, now)?.let { out[k] = it }
                }
                if (out.isEmpty()) null else out
            }
        is List<*> -> {
            val out = TreeMap<String, Any>(KEY_ORDER)
            plain.forEachIndexed { i, v -> toNode(v, now)?.let { out[i.toString()] = it } }
            if (out.isEmpty()) null else out
        }
        // Whole numbers come back from the server as Long.
        is Double -> if (plain % 1.0 == 0.0 && abs(plain) < 9.007199254740992E15) plain.toLong() else plain
        else -> plain
    }

    fun childAt(node: Any?, path: List<String>): Any? {
        var current = node
        for (segment in path) current = (current as? Map<*, *>)?.get(segment) ?: return null
        return current
    }

    /** [node] with [value] put at [path] (changing [node] in place where it is a map); empty maps vanish. */
    fun setAt(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        @Suppress("UNCHECKED_CAST")
        val map = node as? TreeMap<String, Any> ?: TreeMap(KEY_ORDER)
        val child = setAt(map[path[0]], path.subList(1, path.size), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return if (map.isEmpty()) null else map
    }

    fun copy(node: Any?): Any? = when (node) {
        is TreeMap<*, *> -> TreeMap<String, Any>(KEY_ORDER).also { out -> for ((k, v) in node) out[k as String] = copy(v)!! }
        is Map<*, *> -> LinkedHashMap<String, Any>().also { out -> for ((k, v) in node) out[k as String] = copy(v)!! }
        else -> node
    }

    /** The node as the SDK hands it out: maps as HashMaps, maps keyed 0..n-1 (mostly filled) as lists. */
    fun toPlain(node: Any?): Any? {
        if (node !is Map<*, *>) return node
        val indexes = node.keys.map { (it as String).toIntOrNull()?.takeIf { i -> i >= 0 && i.toString() == it } }
        if (node.isNotEmpty() && indexes.all { it != null }) {
            val max = indexes.maxOf { it!! }
            if (max < 2 * node.size) {
                val list = ArrayList<Any?>(max + 1)
                repeat(max + 1) { list.add(null) }
                for ((k, v) in node) list[(k as String).toInt()] = toPlain(v)
                return list
            }
        }
        return node.entries.associateTo(HashMap<String, Any?>()) { (k, v) -> k as String to toPlain(v) }
    }

    fun <T> convert(node: Any?, valueType: Class<T>): T? = try {
        @Suppress("UNCHECKED_CAST")
        CustomMapper.deserialize(toPlain(node), valueType) as T?
    } catch (e: MappingException) {
        throw DatabaseException(e.message ?: "Cannot convert value", e)
    }

    /** The part of [node] a query sees, as a private copy; children in the query's order. */
    fun evaluate(node: Any?, spec: Query.QuerySpec): Any? {
        if (spec.orderByChild == null && !spec.hasEqualTo) return copy(node)
        val map = node as? Map<*, *> ?: return null
        fun orderValue(child: Any?): Any? = if (spec.orderByChild != null) childAt(child, spec.orderByChild) else child
        val selected = map.entries
            .filter { !spec.hasEqualTo || (orderValue(it.value).let { v -> v !is Map<*, *> && compareValues(v, spec.equalTo) == 0 }) }
            .sortedWith { a, b ->
                val c = compareValues(orderValue(a.value), orderValue(b.value))
                if (c != 0) c else KEY_ORDER.compare(a.key as String, b.key as String)
            }
        if (selected.isEmpty()) return null
        return LinkedHashMap<String, Any>().also { out -> for ((k, v) in selected) out[k as String] = copy(v)!! }
    }

    /** The database's order of child values: null, false, true, numbers, strings, objects. */
    private fun compareValues(a: Any?, b: Any?): Int {
        val ra = rank(a)
        val rb = rank(b)
        if (ra != rb) return ra.compareTo(rb)
        return when (a) {
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is String -> a.compareTo(b as String)
            else -> 0
        }
    }

    private fun rank(v: Any?): Int = when (v) {
        null -> 0
        false -> 1
        true -> 2
        is Number -> 3
        is String -> 4
        else -> 5
    }
}
