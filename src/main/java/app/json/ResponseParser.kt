/*
 * Single-method contract that turns a JSON response object into a ParsedResult and may throw
 * JSONException.
 */
package app.json

import kotlin.jvm.internal.D_2
import org.json.JSONException
import org.json.JSONObject

fun interface ResponseParser {
    @Throws(JSONException::class)
    fun parseResponse(
        autoSpeak: D_2,
        responseToParse: JSONObject
    ): ParsedResult
}
