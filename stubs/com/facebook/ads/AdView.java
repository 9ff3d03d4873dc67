package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
// A banner whose loads fail at once with no fill.
public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        // The error comes inside loadAd, while the real SDK reports a load's result later.
        if (config.listener != null)
            config.listener.onError(this, AdError.NO_FILL);
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
