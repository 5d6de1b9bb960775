/*
 * Gathers device state into a string map chosen by type: type 0 reads the active network, and
 * every other value reads the battery. getDeviceInfo is the entry point; it ignores requestContext
 * and dispatches to one collector. All three methods are synchronized on the instance. An empty
 * map means nothing could be read.
 */
package ads.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoProvider extends actions.ActionHelper {
    // 0 collects network info, any other value battery info
    public final int type;

    public DeviceInfoProvider(int type) {
        this.type = type;
    }

    private synchronized HashMap collectBatteryInfo(Context context) {
        HashMap hashMap = new HashMap();
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to later ones; null means none is available.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent == null) {
            return hashMap;
        }
        int level = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        int status = batteryIntent.getIntExtra("status", 1);
        // Level is reported as a percentage only when both extras are valid: level 45 with scale
        // 50 gives "90". Status defaults to 1 when missing.
        if (level >= 0 && scale > 0) {
            hashMap.put("bl", String.valueOf((level * 100) / scale));
        }
        hashMap.put("bs", String.valueOf(status));
        return hashMap;
    }

    private synchronized HashMap collectNetworkInfo(Context context) {
        HashMap hashMap;
        String subtypeName;
        hashMap = new HashMap();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null) {
                hashMap.put("connection", activeNetworkInfo.getTypeName());
                // Type 0 is mobile, so "connection_type" gets the subtype name, or "" if that is
                // null; other networks repeat their type name there.
                if (activeNetworkInfo.getType() == 0) {
                    subtypeName = activeNetworkInfo.getSubtypeName() != null ? activeNetworkInfo.getSubtypeName() : "";
                } else if (activeNetworkInfo.getTypeName() != null) {
                    subtypeName = activeNetworkInfo.getTypeName();
                } else {
                    subtypeName = "";
                }
                hashMap.put("connection_type", subtypeName);
            }
        } catch (Throwable th) {
            logging.AdLog.warn(null, "NetworkInfoDataProvider: No permissions for access to network state");
        }
        return hashMap;
    }

    public final synchronized Map getDeviceInfo(requests.RequestContext requestContext, Context context) {
        switch (this.type) {
            case 0:
                return collectNetworkInfo(context);
            default:
                return collectBatteryInfo(context);
        }
    }
}
