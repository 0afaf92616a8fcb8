package app.common

import android.util.Log
import app.coroutines.FailedCompletion
import app.coroutines.WAITING_FOR_CHILDREN
import app.coroutines.handleUncaughtCoroutineException
import app.coroutines.scope.ScopedCoroutine
import app.coroutines.unwrapState
import app.firebase.DefaultFirebaseApp
import app.holder.DefaultHolder
import com.google.android.gms.internal.firebase_auth_api.zzpz
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray

fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).apply { initCause(cause) }
}

fun getFirebaseAuth(holder: DefaultHolder): FirebaseAuth {
    return FirebaseAuth.getInstance()
}

fun getFirestore(holder: DefaultHolder): FirebaseFirestore {
    val c = DefaultFirebaseApp.getInstance()
    c.checkNotDeleted()
    val component = c.components.get(com.google.firebase.firestore.d_2::class.java)
    if (component == null) {
        throw NullPointerException("Firestore component is not present.")
    }
    // The instance map is shared, so lookup and creation happen under the component's lock and
    // only one default instance is built.
    return synchronized(component) {
        component.a.getOrPut("(default)") {
            FirebaseFirestore.b(
                component.c, component.b, component.d, "(default)", component, component.e
            )
        }
    }
}



fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // The handler itself failed: report its failure together with the original exception
        var cause = exception
        // When the handler rethrew the very same exception, wrapping it would make it suppressed
        // by its own wrapper.
        if (exception !== t) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
            wrapped.addSuppressed(exception)
            cause = wrapped
        }
        handleUncaughtCoroutineException(context, cause)
        return
    }
    handleUncaughtCoroutineException(context, exception)
}

fun formatMessage(template: String?, vararg args: Any?): String {
    // A null template becomes the text "null" rather than failing.
    val template = template.toString()
    val safeArgs = args.map {
        try {
            // A null argument stays null here and is appended as "null".
            it?.toString()
        } catch (t: Exception) {
            // Reached only when a non-null argument's toString throws, so the non-null assertion
            // holds; the identity hash names the object without calling its toString again.
            val id = it!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(it))
            Logger.getLogger("com.google.common.base.Strings").log(
                Level.WARNING, "Exception during lenientFormat for $id", t)
            "<$id threw ${t::class.java.name}>"
        }
    }
    // Capacity guesses about 16 characters per argument; the builder still grows if that is short.
    return StringBuilder(template.length + 16 * safeArgs.size)
        .apply {
            var templateStart = 0
            var i = 0
            while (i < safeArgs.size) {
                // Only the literal "%s" is a placeholder; other format specifiers are copied as
                // plain text.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                append(template, templateStart, placeholderStart)
                append(safeArgs[i])
                templateStart = placeholderStart + 2
                i++
            }
            // The rest of the template is always copied, including any "%s" left without an
            // argument.
            append(template, templateStart, template.length)

            // if we don't have enough placeholders for all args we append them at
            // the end like in it was printed by collection separated by [ ] and ,
            if (i < safeArgs.size) {
                append(" [")
                append(safeArgs[i])
                for (j in (i + 1) until safeArgs.size) {
                    append(", ")
                    append(safeArgs[j])
                }
                append(']')
            }
        }
        .toString()
}

/**
 * Remainder of this divided by [other], shifted by [other] when it is negative.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Int.floorMod(other: Int): Int {
    // Kotlin's % keeps the sign of the dividend, e.g. -3 % 5 is -3, shifted here to 2; the result
    // is in 0 until other for a positive other.
    val mod = this % other
    return if (mod < 0) {
        mod + other
    } else {
        mod
    }
}

/**
 * Runs [block] on [value] with [coroutine] as its continuation. Returns the final state
 * once the coroutine is complete, or [COROUTINE_SUSPENDED] while it is not.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> runSuspending(coroutine: ScopedCoroutine<in T>, value: R, block: suspend R.() -> T): Any? {
    // The suspend lambda is called directly with the coroutine as its continuation, so a
    // synchronous result or exception arrives here instead of through resumption.
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(value, coroutine)
    } catch (e: Throwable) {
        // A thrown exception is turned into a failed state so it completes the coroutine like a
        // normal result.
        FailedCompletion(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.completeOnce(result)
    // The block finished but child coroutines are still running, so the caller sees a suspension
    // until they end.
    if (state === WAITING_FOR_CHILDREN) return COROUTINE_SUSPENDED
    // Rethrown so a synchronous failure reaches the caller directly.
    if (state is FailedCompletion) throw state.cause
    return unwrapState(state)
}

/**
 * Convenience method to return a new Pair.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

/**
 * Creates a new [zzpz]
 * with its description including the original exception, relevant class,
 * and string being parsed.
 */
fun createParseError(
    cause: Exception, className: String, string: String?): zzpz {
  val message = StringBuilder(
      30 + className.length + string.toString().length + cause.message.toString().length)
      .append("Failed to parse ")
      .append(className)
      .append(" for string [")
      .append(string)
      .append("]")
      .toString()
  // The cause's message goes only to the log; the returned exception carries the cause itself.
  Log.e(className, "$message with exception: ${cause.message}")
  val fullMessage = StringBuilder(30 + className.length + string.toString().length).append(
      "Failed to parse ").append(className).append(" for string [")
      .append(string).append("]")
      .toString()
  return zzpz(fullMessage, cause)
}


/** Returns the default locale, followed by en-US when the default locale differs from it. */
fun getLocaleString(): String {
  val locale = Locale.getDefault()
  val builder = StringBuilder()
  appendLocale(builder, locale)
  // Append "en-US" as the final fallback locale when the system-default locale does not match.
  if (locale != Locale.US) {
    // Guards against a leading separator when the default locale had no language to append.
    if (builder.isNotEmpty()) {
      builder.append(", ")
    }
    appendLocale(builder, Locale.US)
  }
  return builder.toString()
}

/**
 * Appends the language of the specified locale, followed by a dash and
 * its country, to [builder].
 */
fun appendLocale(builder: StringBuilder, locale: Locale) {
  val language = locale.language
  // Locale.getLanguage returns an empty string rather than null, so an empty country still adds a
  // trailing dash, e.g. "en-".
  if (language != null) {
    builder.append(language)
    val country = locale.country
    if (country != null) {
      builder
          .append('-')
          .append(country)
    }
  }
}
fun padBlock(x: kotlin.ByteArray): kotlin.ByteArray {
  // Input must leave room for the 0x80 marker byte, so a full 16-byte block is rejected.
  require(x.size < 16) { "x must be smaller than a block." }
  val last = x.size
  val result = x.copyOf(16)
  // One 0x80 byte after the data, then zeros up to 16 bytes, e.g. 3 bytes become 3 data bytes,
  // 0x80 and 12 zeros.
  result[last] = 0x80.toByte()
  return result
}

fun doubleBlock(value: kotlin.ByteArray): kotlin.ByteArray {
  require(value.size == 16) { "value must be a block." }

  val ret = kotlin.ByteArray(16)
  for (i in 0 until 16) {
    // Shifts the 16-byte block left by one bit as a single 128-bit big-endian number.
    ret[i] = ((value[i].toInt() shl 1) and 0xFE).toByte()
    if (i < 15) {
      // Carries the top bit of the next byte into the low bit of this one.
      ret[i] = ((value[i + 1].toInt() shr 7 and 1) or ret[i].toInt()).toByte()
    }
  }
  // If the top bit of the block was set, 0x87 is XORed into the last byte; otherwise the mask
  // gives 0.
  ret[15] = ((value[0].toInt() shr 7 and 0x87) xor ret[15].toInt()).toByte()

  return ret
}
fun JSONArray?.toStringList(): List<String> {
    val output = mutableListOf<String>()
    // A null or empty array gives an empty list rather than throwing.
    if (this == null || length() == 0) return output
    for (i in 0..length() - 1) output.add(getString(i))
    return output
}
