/*
 * Handles the end of a model download: on success it replaces the queued-languages preference,
 * refreshes downloaded-model state through Utils, then calls onSuccess; on failure it passes the
 * exception message, which may be null, to onFailure.
 */
package app.model.download

import android.util.Log
import prefs.PrefsHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

public class DownloadCompleteListener(
  public val helper: PrefsHolder?,
  public val language: String,
  public val onSuccess: () -> kotlin.Unit,
  public val onFailure: (String?) -> kotlin.Unit,
) : OnCompleteListener<Void> {
  public override fun onComplete(task: Task<Void>) {
      if (task.isSuccessful()) {
      // With a null helper the preference step is skipped, but Utils and onSuccess still run.
      if (helper != null) {
          val lastDownloadedString: String = helper.context
              .getSharedPreferences("app_data", 0)
              .getString("download_started_items", "") as String
          // The trailing comma is dropped before splitting, so "French,German," becomes [French,
          // German]; for language French the stored value is German, and if every entry equals
          // language, "Catalan" is stored.
          val lastDownloadedList: List<String>? = lastDownloadedString.removeSuffix(",").split(",")
          // Keep the first queued language other than the one that just finished
          val nextLanguage: String = lastDownloadedList?.firstOrNull { nextLang -> nextLang != language } ?: "Catalan"
          val editor = helper.context
              .getSharedPreferences("app_data", 0)
              .edit()
          editor.putString("download_started_items", nextLanguage).apply()
          editor.apply()
      }
      Utils.instance.checkDownloadedModels()
      onSuccess()
      Log.d("downloadModel method called onSuccess", "downloadModel method called onSuccess")
    }
    else {
      onFailure(task.getException()?.message)
    }
    
}
}
