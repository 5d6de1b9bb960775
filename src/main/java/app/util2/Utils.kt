package app.util2

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat
/* Kept out of the build: bundled library internals (needs PlatformBridge, ByteBuilder, requireNonNegative, ViewElevationCompat, SingletonBase); see README.
import app.feature.PlatformBridge
import builders.ByteBuilder
import checks.requireNonNegative
import compat.ViewElevationCompat
import app.content.SingletonBase
*/
import java.io.File
import java.nio.CharBuffer
import java.util.ArrayDeque
import kotlinx.coroutines.Deferred
/* Kept out of the build: bundled library internals (needs CropTransformation, ReentrantLockHolder, SquareCropTransformation, TransformationHolder, ByteSource); see README.
import shapes.CropTransformation
import shapes.ReentrantLockHolder
import shapes.SquareCropTransformation
import shapes.TransformationHolder
import streams.ByteSource
*/

// Largest array length that is safe to allocate.
private const val BUF_SIZE = Int.MAX_VALUE - 8

var stringArray: Array<String>? = null

/* Kept out of the build: bundled library internals (needs PlatformBridge); see README.
val pool = PlatformBridge(5)
*/

fun readFileText(file: File): String {
    val stream = file.inputStream()
        stream.reader().use { reader ->
        val sb = StringBuilder()
        val buffer = CharBuffer.allocate(2048)
        var readCount = 0
        while (reader.read(buffer).also { readCount = it } != -1) {
            buffer.flip()
            sb.appendRange(buffer,0, readCount)
        }

        return sb.toString()
    }
}

fun <T> arrayListOf(vararg elements: T): ArrayList<T> =
    if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> =
    if (deferreds.isEmpty()) emptyList() else kotlinx.coroutines.awaitAll(*deferreds)

/* Kept out of the build: bundled library internals (needs ByteBuilder); see README.
fun ByteBuilder.finishBuilder(): ByteBuilder {
    if (bbuf != null) throw IllegalStateException()
    makeBuffer()
    finished = true
    // Returns the shared EMPTY rather than this when bpos is not positive.
    return if (bpos <=0) ByteBuilder.EMPTY else this
}
*/

/* Kept out of the build: bundled library internals (needs requireNonNegative); see README.
/**
 * Sizes 0 to 2 give size + 1; larger sizes are divided by the 0.75 load factor, so 12 gives 16.
 * Sizes above 0x3fff_ffff give Int.MAX_VALUE.
 */
fun hashCapacity(expectedSize: Int): Int = when (expectedSize) {
    in (Int.MIN_VALUE..2) -> {
        requireNonNegative(expectedSize, "expectedSize")
        expectedSize + 1
    }
    in (3..0x3fff_ffff) -> kotlin.math.ceil(expectedSize / 0.75).toInt()
    else -> Int.MAX_VALUE
}
*/



/**
 * The chunks must hold at least totalLength bytes, or remove throws NoSuchElementException. They
 * are consumed from the deque. For chunks of 128 and 512 bytes and a totalLength of 300, the
 * result takes all of the first chunk and 172 bytes of the second.
 */
fun joinChunks(chunks: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
    if (chunks.isEmpty()) { return ByteArray(0) }
    val first = chunks.remove()
    // The first chunk is returned as is, without a copy, when it is exactly the right size.
    if (first.size == totalLength) return first
    val result = first.copyOf(totalLength)
    var remaining = totalLength - first.size
    while (remaining > 0) {
        val chunk = chunks.remove()
        val chunkLength = Math.min(remaining, chunk.size)
        System.arraycopy(chunk, 0, result, totalLength - remaining, chunkLength)
        remaining -= chunkLength
    }
    return result
}
/**
 * Only these four exact values are accepted; -90 or 360 throw.
 */
fun rotationToQuarterTurns(degrees: Int): Int =
    when (degrees) {
        0 -> 0
        90 -> 1
        180 -> 2
        270 -> 3
        else -> throw IllegalArgumentException("Invalid rotation: $degrees")
    }
/* Kept out of the build: bundled library internals (needs SingletonBase, CropTransformation, SquareCropTransformation, ReentrantLockHolder); see README.
/**
 * Every categoryType except 1 gives a CropTransformation.
 */
fun createTransformation( categoryType: Int):  SingletonBase {
      return  when (categoryType) {
            0 ->{
                CropTransformation()
            }
            1 ->{
                SquareCropTransformation()
            }
            else ->{
                CropTransformation()
            }
        }
    }


fun createEmptyState(): ReentrantLockHolder {
    return ReentrantLockHolder(0)
}
*/



fun dpToPx(dp: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics)
}

fun mapEquals(lhs: Any?, rhs: Map<*, *>): Boolean =
    lhs === rhs || (lhs is Map<*, *> && rhs.entries == lhs.entries)


fun <T> lastIndex(list: List<T>): Int =
    (list.size - 1)


fun View.isRtl(): Boolean = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL

inline fun <T> singletonListOf(element: T): List<T> {
    return java.util.Collections.singletonList(element)
}
fun <T> listOf(vararg elements: T): List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()

fun <T> mutableListOf(vararg elements: T): ArrayList<T> =
    if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

/**
 * Any other code returns defaultMode, which may be null.
 */
fun toPorterDuffMode(mode: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
    when (mode) {
        3 -> return PorterDuff.Mode.SRC_OVER
        5 -> return PorterDuff.Mode.SRC_IN
        9 -> return PorterDuff.Mode.SRC_ATOP
        14 -> return PorterDuff.Mode.MULTIPLY
        15 -> return PorterDuff.Mode.SCREEN
        16 -> return PorterDuff.Mode.ADD
        else -> return defaultMode
    }
}

fun runOnMainThread(runnable: Runnable) {
    // A zero delay still queues the runnable, so it runs later even when called on the main
    // thread.
    Handler(Looper.getMainLooper()).postDelayed(runnable, 0)
}


/* Kept out of the build: bundled library internals (needs TransformationHolder, ViewElevationCompat); see README.
fun View.updateScrollOffset(target: TransformationHolder) {
    val theme = target.params.theme
    if (theme == null || !theme.enabled) {
        return
    }

    var scrollOffset = 0f
    var ancestor = getParent()
    while (ancestor is View) {
        scrollOffset += ViewElevationCompat.getElevation(ancestor)
        ancestor = ancestor.parent
    }
    // applyChanges runs only when the summed ancestor elevation has changed.
    if (target.params.scrollOffset != scrollOffset) {
        target.params.scrollOffset = scrollOffset
        target.applyChanges()
    }
}
*/

fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}


/* Kept out of the build: bundled library internals (needs ByteSource); see README.
fun ByteSource.readAllBytes(): ByteArray {
    val deque = ArrayDeque<ByteArray>(20)

    // highestOneBit(0) is 0, so the first chunk is 128 bytes; later chunks grow to 512, 2048,
    // 8192, 16384 and so on.
    var bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
    var totalCount = 0
    while (totalCount < BUF_SIZE) {
        val nextSize = (BUF_SIZE - totalCount).coerceAtMost(bufSize)
        val buf = ByteArray(nextSize)
        deque.add(buf)
        var counter = 0
        while (counter < nextSize) {
            val read = read(buf, counter, nextSize - counter)
            if (read == -1) {
                // The last chunk may be only partly filled; joinChunks copies just totalCount
                // bytes.
                return joinChunks(deque, totalCount)
            }
            counter += read
            totalCount += read
        }

        // the next buffer grows four-fold while small, then two-fold, saturating at the Int range.
        val grown = bufSize.toLong() * (if (bufSize < 4096) 4 else 2)
        // The product is taken as a Long, so a large bufSize clamps to Int.MAX_VALUE instead of
        // wrapping negative.
        bufSize = grown.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
    }
    // After BUF_SIZE bytes, one more read shows whether the input is longer.
    if (read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return joinChunks(deque, BUF_SIZE)
}
*/
