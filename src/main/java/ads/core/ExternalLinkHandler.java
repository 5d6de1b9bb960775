/*
 * An ad link action: execute returns true once ActionHelper.tryOpen succeeds with the url, the
 * context and three null arguments, and otherwise returns UrlAction's own result.
 */
package ads.core;

import android.content.Context;

import actions.ActionHelper;

public final class ExternalLinkHandler extends UrlAction {

  /* пытается открыть url-адрес напрямую,
	иначе использует обработку по умолчанию
  */
  @Override
  public final boolean execute(Context context) {
    if (ActionHelper.tryOpen(this.url, null, null, null, context)) {
      return true;
    } else {
      return super.execute(context);
    }
  }

  public ExternalLinkHandler(AdItem adSpec, String banner)
  {
    super(adSpec, banner);
  }

}
