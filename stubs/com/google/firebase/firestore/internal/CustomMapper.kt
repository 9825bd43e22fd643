// Stand-in for the object mapping of Cloud Firestore and Realtime Database (not served here): objects <-> plain maps by their fields.
package com.google.firebase.firestore.internal

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/** A value that cannot be mapped to or from the stored form. */
internal class MappingException(message: String) : RuntimeException(message)

/**
 * Turns app objects into plain value trees (String, Boolean, Long, Double, List, Map<String, *>, plus
 * whatever the store keeps as it is) and back. An object's properties are its instance fields, named
 * as declared, so a Kotlin `val isUnlocked` is stored as "isUnlocked" and read back from it.
 */
internal object CustomMapper {

    /** Returned by a `native` hook for values it does not handle itself. */
    val PASS = Any()

    private val fieldCache = ConcurrentHashMap<Class<*>, Map<String, Field>>()

    /** The plain tree of [value]; [native] may keep or replace store-specific values (or return [PASS]). */
    fun serialize(value: Any?, native: (Any) -> Any?): Any? {
        if (value == null) return null
        val kept = native(value)
        if (kept !== PASS) return kept
        return when (value) {
            is String, is Boolean -> value
            is Int, is Long, is Short, is Byte -> (value as Number).toLong()
            is Double, is Float -> (value as Number).toDouble()
            is Number -> value.toDouble()
            is Char -> value.toString()
            is Enum<*> -> value.name
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { out ->
                for ((k, v) in value) {
                    if (k !is String) throw MappingException("Map keys must be strings, not ${k?.javaClass?.name}")
                    out[k] = serialize(v, native)
                }
            }
            is Iterable<*> -> value.mapTo(ArrayList()) { serialize(it, native) }
            else -> {
                if (value.javaClass.isArray) {
                    throw MappingException("Arrays cannot be stored; use a List")
                }
                LinkedHashMap<String, Any?>().also { out ->
                    for ((name, field) in fieldsOf(value.javaClass)) out[name] = serialize(field.get(value), native)
                }
            }
        }
    }

    /** A deep copy of a plain tree with mutable maps and lists, leaves shared. */
    fun plainCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(HashMap<String, Any?>()) { (k, v) -> k as String to plainCopy(v) }
        is List<*> -> value.mapTo(ArrayList()) { plainCopy(it) }
        else -> value
    }

    /** [value], a plain tree, as an instance of [type]. */
    fun deserialize(value: Any?, type: Type): Any? {
        if (value == null) return null
        return when (type) {
            is Class<*> -> toClass(value, type)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Map::class.java.isAssignableFrom(raw) -> {
                        val valueType = type.actualTypeArguments[1]
                        asMap(value, type).entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k to deserialize(v, valueType) }
                    }
                    Iterable::class.java.isAssignableFrom(raw) -> {
                        val elementType = type.actualTypeArguments[0]
                        val list = (value as? List<*>) ?: throw cannotConvert(value, type)
                        val items = list.map { deserialize(it, elementType) }
                        if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
                    }
                    else -> toClass(value, raw)
                }
            }
            is WildcardType -> deserialize(value, type.upperBounds.firstOrNull() ?: Any::class.java)
            is TypeVariable<*> -> deserialize(value, type.bounds.firstOrNull() ?: Any::class.java)
            is GenericArrayType -> throw MappingException("Arrays cannot be read; use a List")
            else -> throw cannotConvert(value, type)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun asMap(value: Any, type: Type): Map<String, Any?> = when (value) {
        is Map<*, *> -> value as Map<String, Any?>
        // A Realtime Database node with keys 0..n-1 reads as a list; a map target gets the keys back.
        is List<*> -> value.withIndex().filter { it.value != null }.associate { it.index.toString() to it.value }
        else -> throw cannotConvert(value, type)
    }

    private fun toClass(value: Any, c: Class<*>): Any? {
        val boxed = c.kotlin.javaObjectType
        return when {
            boxed == Any::class.java -> plainCopy(value)
            boxed == Boolean::class.javaObjectType -> value as? Boolean ?: throw cannotConvert(value, c)
            boxed == Int::class.javaObjectType -> number(value, c).let {
                if (it is Long && (it < Int.MIN_VALUE || it > Int.MAX_VALUE)) throw MappingException("$it does not fit in an Int")
                it.toInt()
            }
            boxed == Long::class.javaObjectType -> number(value, c).toLong()
            boxed == Double::class.javaObjectType -> number(value, c).toDouble()
            boxed == Float::class.javaObjectType -> number(value, c).toFloat()
            boxed == Short::class.javaObjectType -> number(value, c).toShort()
            boxed == Byte::class.javaObjectType -> number(value, c).toByte()
            boxed == String::class.java -> value as? String ?: throw cannotConvert(value, c)
            c.isEnum -> {
                val name = value as? String ?: throw cannotConvert(value, c)
                c.enumConstants.firstOrNull { (it as Enum<*>).name == name }
                    ?: throw MappingException("${c.name} has no constant \"$name\"")
            }
            Map::class.java.isAssignableFrom(c) -> plainCopy(asMap(value, c))
            Iterable::class.java.isAssignableFrom(c) -> plainCopy(value as? List<*> ?: throw cannotConvert(value, c))
            value !is Map<*, *> && value !is List<*> && c.isInstance(value) -> value
            c == Date::class.java && value is Timestamp -> value.toDate()
            value is Map<*, *> -> toObject(value, c)
            else -> throw cannotConvert(value, c)
        }
    }

    private fun number(value: Any, c: Class<*>): Number = value as? Number ?: throw cannotConvert(value, c)

    private fun toObject(map: Map<*, *>, c: Class<*>): Any {
        val instance = newInstance(c)
        val fields = fieldsOf(c)
        for ((k, v) in map) {
            val field = fields[k as String] ?: continue
            val converted = deserialize(v, field.genericType)
            if (converted == null && field.type.isPrimitive) continue
            field.set(instance, converted)
        }
        return instance
    }

    private fun newInstance(c: Class<*>): Any {
        if (c.isInterface || Modifier.isAbstract(c.modifiers)) throw MappingException("${c.name} is abstract and cannot be created")
        val constructor = try { c.getDeclaredConstructor() } catch (e: NoSuchMethodException) { null }
        if (constructor != null) {
            constructor.isAccessible = true
            return constructor.newInstance()
        }
        // No no-argument constructor (a Kotlin class with required parameters): the instance is made
        // without running one, so fields absent from the stored data stay null/zero.
        val (unsafe, allocate) = unsafeAllocator
        return allocate.invoke(unsafe, c)
    }

    private val unsafeAllocator by lazy {
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val field = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }
        field.get(null) to unsafeClass.getMethod("allocateInstance", Class::class.java)
    }

    /** Instance fields of [c] and its superclasses, by name (the nearest declaration wins). */
    private fun fieldsOf(c: Class<*>): Map<String, Field> = fieldCache.getOrPut(c) {
        val out = LinkedHashMap<String, Field>()
        var k: Class<*>? = c
        while (k != null && k != Any::class.java) {
            for (f in k.declaredFields) {
                val mod = f.modifiers
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic || '$' in f.name) continue
                if (f.name in out) continue
                try {
                    f.isAccessible = true
                } catch (e: RuntimeException) {
                    continue
                }
                out[f.name] = f
            }
            k = k.superclass
        }
        out
    }

    private fun cannotConvert(value: Any, type: Type) =
        MappingException("A ${value.javaClass.name} cannot be read as ${type.typeName}")
}
