/*
 * Adapts a callback to a task success listener: kinds 0 to 5 pass the result straight to callback,
 * kind 6 goes through RemoteConfig.onSuccess, and any other kind goes through S0.a.
 */
package app.model.download

import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.S0

public class SuccessCallbackAdapter(
  public val kind: Int,
  public val callback: (Any?) -> kotlin.Unit,
) : OnSuccessListener<Any?> {
  public override fun onSuccess(result: Any?) {
    when (kind) {
      0 -> callback(result)
      1 -> callback(result)
      2 -> callback(result)
      3 -> callback(result)
      4 -> callback(result)
      5 -> callback(result)
      6 -> RemoteConfig.onSuccess(callback, result)
      else -> S0.a(callback, result)
    }
  }

}
