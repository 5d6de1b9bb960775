/*
 * Holds one immutable record of device, display, locale, package and SDK details, any of which may
 * be null, plus the unknown fields kept by the ProtoMessage superclass. equals, hashCode and
 * toString all walk the fields in the same declaration order. hashCode caches its result in the
 * inherited cachedHashCode. Instances are made through the constructor and the shared CREATOR
 * adapter.
 */
package app.content;

import proto.MessageChecks;

public final class DeviceInfo extends ProtoMessage {
    public final String mac;
    public final String deviceId;
    public final String deviceMaker;
    public final String deviceModel;
    public final String osName;
    public final String osVersion;
    /**
     * The display values are boxed so that an absent value (null) stays distinct from 0.
     */
    public final Integer displayDensity;
    public final Integer displayWidth;
    public final Integer displayHeight;
    public final String locale;
    public final String timezone;
    public final String pkgId;
    public final String pkgSign;
    public final String sdkVersion;
    public final String simCountry;
    public final String netCountry;
    public final String imei;
    public final String androidId;

    /**
     * One adapter instance is shared by all DeviceInfo objects.
     */
    public static final MessageAdapter CREATOR = new MessageAdapter(9);

    /**
     * Stores every argument by reference without checks; unknownFields goes to the superclass and
     * takes part in equals and hashCode.
     */
    public DeviceInfo(String mac, String deviceId, String deviceMaker, String deviceModel, String osName, String osVersion,
                      Integer displayDensity, Integer displayWidth, Integer displayHeight, String locale, String timezone,
                      String pkgId, String pkgSign, String sdkVersion, String simCountry, String netCountry,
                      String imei, String androidId, PlayerBase unknownFields) {
        super(unknownFields);
        this.mac = mac;
        this.deviceId = deviceId;
        this.deviceMaker = deviceMaker;
        this.deviceModel = deviceModel;
        this.osName = osName;
        this.osVersion = osVersion;
        this.displayDensity = displayDensity;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.locale = locale;
        this.timezone = timezone;
        this.pkgId = pkgId;
        this.pkgSign = pkgSign;
        this.sdkVersion = sdkVersion;
        this.simCountry = simCountry;
        this.netCountry = netCountry;
        this.imei = imei;
        this.androidId = androidId;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if (!(other instanceof DeviceInfo)) {
            result = false;
        } else {
            DeviceInfo deviceinfo = (DeviceInfo) other;
            result = (unknownFields()).equals(deviceinfo.unknownFields())
                    && (MessageChecks.equal(mac, deviceinfo.mac))
                    && (MessageChecks.equal(deviceId, deviceinfo.deviceId))
                    && (MessageChecks.equal(deviceMaker, deviceinfo.deviceMaker))
                    && (MessageChecks.equal(deviceModel, deviceinfo.deviceModel))
                    && (MessageChecks.equal(osName, deviceinfo.osName))
                    && (MessageChecks.equal(osVersion, deviceinfo.osVersion))
                    && (MessageChecks.equal(displayDensity, deviceinfo.displayDensity))
                    && (MessageChecks.equal(displayWidth, deviceinfo.displayWidth))
                    && (MessageChecks.equal(displayHeight, deviceinfo.displayHeight))
                    && (MessageChecks.equal(locale, deviceinfo.locale))
                    && (MessageChecks.equal(timezone, deviceinfo.timezone))
                    && (MessageChecks.equal(pkgId, deviceinfo.pkgId))
                    && (MessageChecks.equal(pkgSign, deviceinfo.pkgSign))
                    && (MessageChecks.equal(sdkVersion, deviceinfo.sdkVersion))
                    && (MessageChecks.equal(simCountry, deviceinfo.simCountry))
                    && (MessageChecks.equal(netCountry, deviceinfo.netCountry))
                    && (MessageChecks.equal(imei, deviceinfo.imei))
                    && MessageChecks.equal(androidId, deviceinfo.androidId);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = cachedHashCode;
        // Zero marks the cache as empty, so a record whose real hash is 0 is recomputed on every
        // call; because all fields are final, a cached value never goes stale.
        if (result == 0) {
            // Folds each value in with multiply-by-37 steps, with null counting as 0, and adds the
            // last field without a final multiply; int overflow wraps. Order matters: with unknown
            // fields hashing to 0 and only androidId set to a string hashing to 5, the result is
            // 5, while the same string in imei gives 5 * 37 = 185.
            result = (unknownFields()).hashCode() * 37;
            result = (result + (mac != null ? mac.hashCode() : 0)) * 37;
            result = (result + (deviceId != null ? deviceId.hashCode() : 0)) * 37;
            result = (result + (deviceMaker != null ? deviceMaker.hashCode() : 0)) * 37;
            result = (result + (deviceModel != null ? deviceModel.hashCode() : 0)) * 37;
            result = (result + (osName != null ? osName.hashCode() : 0)) * 37;
            result = (result + (osVersion != null ? osVersion.hashCode() : 0)) * 37;
            result = (result + (displayDensity != null ? displayDensity.hashCode() : 0)) * 37;
            result = (result + (displayWidth != null ? displayWidth.hashCode() : 0)) * 37;
            result = (result + (displayHeight != null ? displayHeight.hashCode() : 0)) * 37;
            result = (result + (locale != null ? locale.hashCode() : 0)) * 37;
            result = (result + (timezone != null ? timezone.hashCode() : 0)) * 37;
            result = (result + (pkgId != null ? pkgId.hashCode() : 0)) * 37;
            result = (result + (pkgSign != null ? pkgSign.hashCode() : 0)) * 37;
            result = (result + (sdkVersion != null ? sdkVersion.hashCode() : 0)) * 37;
            result = (result + (simCountry != null ? simCountry.hashCode() : 0)) * 37;
            result = (result + (netCountry != null ? netCountry.hashCode() : 0)) * 37;
            result = (result + (imei != null ? imei.hashCode() : 0)) * 37;
            result = (result + (androidId != null ? androidId.hashCode() : 0));
            cachedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Appends only the non-null fields, each with a leading ", "; some labels are shortened
        // (osVer, displayD, sdk, countrySim, countryNet), and unknown fields are not printed.
        StringBuilder str = new StringBuilder();
        if (mac != null) {
            str.append(", mac=").append(mac);
        }
        if (deviceId != null) {
            str.append(", deviceId=").append(deviceId);
        }
        if (deviceMaker != null) {
            str.append(", deviceMaker=").append(deviceMaker);
        }
        if (deviceModel != null) {
            str.append(", deviceModel=").append(deviceModel);
        }
        if (osName != null) {
            str.append(", osName=").append(osName);
        }
        if (osVersion != null) {
            str.append(", osVer=").append(osVersion);
        }
        if (displayDensity != null) {
            str.append(", displayD=").append(displayDensity);
        }
        if (displayWidth != null) {
            str.append(", displayW=").append(displayWidth);
        }
        if (displayHeight != null) {
            str.append(", displayH=").append(displayHeight);
        }
        if (locale != null) {
            str.append(", locale=").append(locale);
        }
        if (timezone != null) {
            str.append(", timezone=").append(timezone);
        }
        if (pkgId != null) {
            str.append(", pkgId=").append(pkgId);
        }
        if (pkgSign != null) {
            str.append(", pkgSign=").append(pkgSign);
        }
        if (sdkVersion != null) {
            str.append(", sdk=").append(sdkVersion);
        }
        if (simCountry != null) {
            str.append(", countrySim=").append(simCountry);
        }
        if (netCountry != null) {
            str.append(", countryNet=").append(netCountry);
        }
        if (imei != null) {
            str.append(", imei=").append(imei);
        }
        if (androidId != null) {
            str.append(", androidId=").append(androidId);
        }
        // Overwrites the first ", " with the prefix. For mac "m" and osVersion "9" the builder
        // holds ", mac=m, osVer=9" and the result is "Info{mac=m, osVer=9}"; with every field null
        // the builder is empty, replace clamps its end to length 0, and the result is "Info{}".
        return str.replace(0, 2, "Info{").append('}').toString();
    }
}
