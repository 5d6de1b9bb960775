/*
 * Supplies one of three small sets of request parameters, chosen by the variant given at
 * construction: viewport width and height, a television flag, or a stored id. Each call builds a
 * fresh map, and a parameter is left out when its source is missing.
 */
package ads.core;

import ads.base.ActionHelper;
import ads.request.RequestContext;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

public final class ParamProvider extends ActionHelper {
    public final int variant;

    public ParamProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Map buildParams(RequestContext context, Context androidContext) {
        switch (this.variant) {
            case 0: {
                HashMap params = new HashMap();
                Point size = ScreenUtils.getScreenSize(androidContext);
                // Both sides must be nonzero, so a 1080 by 0 size adds neither vpw nor vph and the
                // pair is only ever sent together.
                if (size.x != 0 && size.y != 0) {
                    params.put("vpw", String.valueOf(size.x));
                    params.put("vph", String.valueOf(size.y));
                }
                return params;
            }
            case 1: {
                HashMap params = new HashMap();
                UiModeManager uiModeManager = (UiModeManager) androidContext.getSystemService("uimode");
                // With no UiModeManager the map comes back empty instead of failing.
                if (uiModeManager != null) {
                    // 3 is UI_MODE_TYPE_TELEVISION
                    if (uiModeManager.getCurrentModeType() == 3) {
                        params.put("isc", "1");
                    }
                }
                return params;
            }
            // Any variant other than 0 or 1, including negative values, lands here.
            default: {
                HashMap params = new HashMap();
                // Read from a shared static on each call, so the result reflects whatever value it
                // holds at that moment.
                String mtrId = MediaIds.mtrId;
                if (mtrId != null) {
                    params.put("mtr_id", mtrId);
                }
                return params;
            }
        }
    }
}
