/*
 * Stand-in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served by the
 * registry), which Branch links against (see InstallReferrerStateListener). There is no AppGallery
 * here: startConnection tells the listener at once that the service is unavailable, so Branch goes
 * on without a Huawei referrer and asks for nothing else.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    private static final int SERVICE_UNAVAILABLE = 1;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public static class Builder {

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
