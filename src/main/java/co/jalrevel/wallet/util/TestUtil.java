/*
 * Builds fixed fixture objects for tests: application data without forced update, a sample AppInfo
 * and a successful Resource wrapping given data.
 */
package co.jalrevel.wallet.util;

import co.jalrevel.wallet.entities.AppInfo;
import co.jalrevel.wallet.entities.ApplicationData;
import co.jalrevel.wallet.entities.WalletStatusResponse;
import co.jalrevel.wallet.util.network.Resource;
import co.jalrevel.wallet.util.network.ResourceStatus;

import java.util.UUID;

public class TestUtil<T> {

    public static ApplicationData createAppData() {
        ApplicationData applicationData = new ApplicationData();
        applicationData.setForceUpdate(false);
        return applicationData;
    }

    public static AppInfo createAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.ip = "203.0.113.19";
        // The imei is a random UUID, so each call yields a different device id.
        appInfo.imei = UUID.randomUUID().toString();
        appInfo.vendor = "manufacter-test";
        appInfo.model = "model-test";
        appInfo.os = "Android-test";
        appInfo.osVersion = "os-123";
        appInfo.appVersion = "2.2.4";
        appInfo.latitude = "37.377166";
        appInfo.longitude = "-122.086966";
        appInfo.fcmToken = "my-fcm-token";
        return appInfo;
    }

    /**
     * Wraps any value as a Resource marked SUCCESS, with its status built by
     * WalletStatusResponse.create; the result is returned as a raw Resource.
     */
    public static <T> Resource createResourceSuccess(T data) {
        Resource<T> resource = new Resource<T>();

        resource.data = data;
        resource.resourceStatus = ResourceStatus.SUCCESS;
        resource.status = WalletStatusResponse.Companion.create(0, "");

        return resource;
    }


}
