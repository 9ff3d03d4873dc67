package com.android.billingclient.api;

import java.util.List;

// Stand-in for Google Play Billing 3.x, which is not served here: only the members the app calls.
public class SkuDetailsParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSkusList(List<String> value) {
            return this;
        }

        public Builder setType(String value) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
