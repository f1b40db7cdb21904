/*
 * Stand-in for Huawei's install-referrer API (com.huawei.hms:ads-installreferrer, not served by the
 * registry), which Branch (io.branch.sdk.android:library) links against and uses when present. On
 * a device without it Branch skips it; on the JVM, Branch's classes that name it fail to load
 * (NoClassDefFoundError at the first session start), so it is stood in here.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
