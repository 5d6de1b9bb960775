// Stands in for ML Kit (com.google.mlkit:common), not served by the registry: conditions a model
// download waits for.
package com.google.mlkit.common.model;

public class DownloadConditions {
    private final boolean wifiRequired;
    private final boolean chargingRequired;

    DownloadConditions(boolean wifiRequired, boolean chargingRequired) {
        this.wifiRequired = wifiRequired;
        this.chargingRequired = chargingRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public boolean isChargingRequired() {
        return chargingRequired;
    }

    public static class Builder {
        private boolean wifi;
        private boolean charging;

        public Builder requireWifi() {
            wifi = true;
            return this;
        }

        public Builder requireCharging() {
            charging = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifi, charging);
        }
    }
}
