/*
 * Multipurpose listener and mapper whose behavior is chosen by kind; each interface method
 * switches on that value or ignores it. apply turns lock and open timeouts into e5.a_2 exceptions
 * and reads query cursors, c parses JSON objects into D_2 or G_2 values or delegates to o6.b_2,
 * and onFailure picks where a failure is logged.
 */
package app.model.download

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import java.io.IOException
import java.util.ArrayList
import n6.D_2
import n6.G_2

public class MultiListener(
  public val kind: Int,
) : OnFailureListener, U4.i_2, d5.h_2, J5.v_2, Z6.e_2, f6.f_2, D6.a_2, o6.a_2, h1.l_2 {

  /**
   * The owner, transition and group arguments are dropped, and only kind is kept.
   */
  public constructor(
    owner: m1.b_2?,
    transition: e1.t_2?,
    group: l1.g_2?,
    kind: Int,
  ) : this(kind)

  /**
   * Returns the registrar's components as they are, without filtering.
   */
  public override fun a(registrar: ComponentRegistrar): List<Component<*>> {
    return registrar.components
  }

  public override fun apply(o: Any?): Any? {
    return when (kind) {
      // Both timeout kinds expect o to be the causing Throwable and always throw.
      8 -> throw e5.a_2("Timed out while trying to acquire the lock.", o as Throwable)
      9 -> throw e5.a_2("Timed out while trying to open db.", o as Throwable)
      // Lists transport contexts that have at least one event and maps the cursor with a kind-12
      // instance.
      10 -> {
        val database = o as SQLiteDatabase
        d5.j_2.t(
          database.rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            arrayOf<String>(),
          ),
          MultiListener(12),
        ) as List<*>
      }
      11 -> {
        val cursor = o as Cursor
        // Reads the first column of the first row as a Long, or 0 when there are no rows; kind 13
        // returns null instead.
        if (cursor.moveToNext()) cursor.getLong(0) else 0L
      }
      12 -> {
        val cursor = o as Cursor
        val list = ArrayList<Any?>()
        while (cursor.moveToNext()) {
          val builder = X4.i_2.a()
          builder.D(cursor.getString(1))
          builder.E(g5.a_2.b(cursor.getInt(2)))
          val extras = cursor.getString(3)
          // Extras are stored as Base64 text and decoded with the default flags, and a null column
          // stays null.
          builder.d = if (extras == null) null else Base64.decode(extras, 0)
          list.add(builder.p())
        }
        list
      }
      13 -> {
        val cursor = o as Cursor
        if (cursor.moveToNext()) cursor.getLong(0) else null
      }
      14 -> (o as Cursor).moveToNext()
      15 -> {
        val cursor = o as Cursor
        cursor.count > 0
      }
      else -> {
        // Concatenate every blob of the first column into one array
        val cursor = o as Cursor
        val list = ArrayList<ByteArray>()
        var total = 0
        while (cursor.moveToNext()) {
          val blob = cursor.getBlob(0)
          list.add(blob)
          total += blob.size
        }
        // Example: blobs of 3 and 5 bytes give a total of 8, with the second copied at offset 3;
        // no rows give an empty array.
        val bytes = ByteArray(total)
        var offset = 0
        for (index in 0 until list.size) {
          val part = list[index]
          System.arraycopy(part, 0, bytes, offset, part.size)
          offset += part.size
        }
        bytes
      }
    }
  }

  /**
   * Ignores the exception for every kind.
   */
  public override fun b(e: Exception) {}

  @Throws(IOException::class)
  public override fun c(reader: JsonReader): Any {
    // Collects the names of absent required fields and is shared by both parsing branches.
    var missing = ""
    return when (kind) {
      24 -> {
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        while (reader.hasNext()) {
          when (reader.nextName()) {
            "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
            "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
            "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
            else -> reader.skipValue()
          }
        }
        reader.endObject()
        // Example: an object with only libraryName yields "Missing required properties: arch
        // buildId", with names in this fixed order.
        if (arch == null) {
          missing = " arch"
        }
        if (libraryName == null) {
          missing = missing + " libraryName"
        }
        if (buildId == null) {
          missing = missing + " buildId"
        }
        if (missing.isNotEmpty()) {
          throw IllegalStateException("Missing required properties:" + missing)
        }
        D_2(arch, libraryName, buildId)
      }
      25 -> o6.b_2.b(reader)
      26 -> o6.b_2.b(reader)
      27 -> o6.b_2.g(reader)
      28 -> o6.b_2.e(reader)
      else -> {
        reader.beginObject()
        var filename: String? = null
        var contents: ByteArray? = null
        while (reader.hasNext()) {
          when (reader.nextName()) {
            "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
            "contents" -> contents = Base64.decode(reader.nextString(), 2) ?: throw NullPointerException("Null contents")
            else -> reader.skipValue()
          }
        }
        reader.endObject()
        if (filename == null) {
          missing = " filename"
        }
        if (contents == null) {
          missing = missing + " contents"
        }
        if (missing.isNotEmpty()) {
          throw IllegalStateException("Missing required properties:" + missing)
        }
        G_2(filename, contents)
      }
    }
  }

  /**
   * Does nothing with the provider.
   */
  public override fun d(provider: D6.c_2) {}

  /**
   * Only casts the argument, so anything that is not m1.c_2 throws ClassCastException.
   */
  public override fun invoke(o: Any?) {
    o as m1.c_2
  }

  public override fun onFailure(exception: Exception) {
    // Kind 1 ignores the failure, kinds 0 and 2 to 4 log it, and any other kind goes to
    // RemoteConfig.onFailure.
    when (kind) {
      0 -> Log.d("find", exception.toString() + "")
      1 -> Unit
      2 -> Log.e("ContentValues", "Text recognition failed: " + exception.message)
      3 -> Log.i("MyRatingTag", "showInAppRating: ", exception)
      4 -> Log.e("ContentValues", "Language identification failed", exception)
      else -> RemoteConfig.onFailure(exception)
    }
  }
}
