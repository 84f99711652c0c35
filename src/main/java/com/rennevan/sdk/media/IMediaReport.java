package com.rennevan.sdk.media;

import android.content.Context;

/**
 * A media channel's report. Its @Subscribe methods receive the SDK events once
 * MediaReportFactory has registered it with the EventBus.
 */
public interface IMediaReport {

    void onApplicationCreate(Context context);

    String getChannel(Context context);
}
