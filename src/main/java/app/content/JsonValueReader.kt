/*
 * Reads JSON values by recursive descent over the token kinds that peekToken reports. It builds
 * lists, insertion-ordered maps, strings, literals, booleans and nulls. The shared helpers cast
 * this reader to JsonTokenReader to consume brackets and advance past nulls, so they require that
 * concrete type. An optional attributes map can supply a BASE_URI against which URLs are resolved.
 */
package app.content

import java.io.Closeable
import java.io.Serializable
import java.io.StringReader
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import app.errors.ParseException
import app.json.TokenNames
import kotlin.jvm.internal.D_2

abstract class JsonValueReader : Closeable {

    @JvmField
    var attributes: HashMap<Any?, Any?>? = null

    companion object {

        @JvmStatic
        fun createFromString(json: String): JsonTokenReader {
            // Installs JsonTokenReader.defaultAdapter into D_2.c only while that field is null, so
            // an adapter set earlier is kept.
            if (D_2.c == null) {
                D_2.c = JsonTokenReader.defaultAdapter
            }
            val stringReader = StringReader(json)
            return JsonTokenReader(stringReader)
        }
    }

    abstract fun peekToken(): Int

    abstract fun nextBoolean(): Boolean

    abstract fun nextDouble(): Double

    abstract fun nextInt(): Int

    abstract fun nextString(): String

    /**
     * With a BASE_URI attribute, the next string is parsed as a URI and resolved against the base,
     * so a relative value becomes absolute. Without one, the string must already be a complete
     * URL.
     */
    fun getUrl(): URL {
        val attrs = attributes
        val base = (if (attrs != null) attrs.get("BASE_URI") else null) as URI?
        if (base != null) {
            val url = nextString()
            val relative = try {
                URI(url)
            } catch (e: URISyntaxException) {
                // Syntax errors surface as ParseException rather than URISyntaxException.
                throw ParseException(e.message)
            }
            return base.resolve(relative).toURL()
        }
        return URL(nextString())
    }

    /**
     * A JSON null is consumed and returned as null; any other token must be a string.
     */
    fun nextStringOrNull(): String? {
        return if (consumeNullIfPresent()) null
        else nextString()
    }

    abstract fun skipValue()

    /**
     * Dispatches on the kind minus 1. Case 0 reads an array element by element into a LinkedList;
     * case 2 reads an object; case 5 a string; case 6 a literal kept as text; case 7 a boolean;
     * case 8 a null. For example, a peeked kind of 3 lands on case 2 and calls readMap. Any other
     * kind throws.
     */
    fun readValue(): Serializable? {
        val kind = peekToken()
        if (kind == 0) {
            throw NullPointerException()
        }
        when (kind - 1) {
            0 -> {
                val list = LinkedList<Serializable?>()
                val reader = this as JsonTokenReader
                reader.consumeToken(1)
                // Nested arrays are handled by recursion. The closing token is consumed only after
                // hasNext reports the end.
                while (hasNext()) {
                    list.add(readValue())
                }
                reader.consumeToken(2)
                return list
            }
            2 -> return readMap()
            5 -> return nextString()
            6 -> return JsonLiteral(nextString())
            7 -> return nextBoolean()
            8 -> {
                val reader = this as JsonTokenReader
                reader.peekToken()
                if (reader.peekedKind != 9) {
                    throw IllegalStateException("Expected null but was " + TokenNames.describe(reader.peekedKind))
                }
                reader.advanceToken()
                return null
            }
            else -> throw IllegalStateException(
                "Expected a value but was " + TokenNames.describe(kind)
            )
        }
    }

    abstract fun hasNext(): Boolean

    /**
     * When the next token is not a null, returns false and consumes nothing, so the caller can
     * read the value normally.
     */
    fun consumeNullIfPresent(): Boolean {
        if (peekToken() == 9) {
            val reader = this as JsonTokenReader
            reader.peekToken()
            if (reader.peekedKind != 9) {
                throw IllegalStateException("Expected null but was " + TokenNames.describe(reader.peekedKind))
            }
            reader.advanceToken()
            return true
        }
        return false
    }

    /**
     * Uses the same bracket handling as readValue's array case, but each element comes from the
     * adapter and is appended to the caller's list.
     */
    fun readListInto(result: ArrayList<Any?>, adapter: D_2) {
        val reader = this as JsonTokenReader
        reader.consumeToken(1)
        while (hasNext()) {
            result.add(adapter.c(this))
        }
        reader.consumeToken(2)
    }

    /**
     * Keys keep insertion order. A repeated key keeps its first position but takes the last value.
     */
    fun readMap(): LinkedHashMap<String?, Serializable?> {
        val map = LinkedHashMap<String?, Serializable?>()
        val reader = this as JsonTokenReader
        reader.consumeToken(3)
        while (hasNext()) {
            map.put(nextName(), readValue())
        }
        reader.consumeToken(4)
        return map
    }

    abstract fun nextName(): String
}
