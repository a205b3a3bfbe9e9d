package com.miui.referrer.api;

/** Part of the GetApps referrer stand-in (see GetAppsReferrerClient). */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
