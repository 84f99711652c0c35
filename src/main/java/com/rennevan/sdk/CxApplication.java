package com.rennevan.sdk;

import android.app.Application;

import com.rennevan.sdk.media.MediaReportFactory;

/**
 * Builds the media reports named by the CXWL_MEDIA meta-data, which CxAppInfo and the event
 * reports need before the SDK starts.
 */
public class CxApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MediaReportFactory.create(this);
        MediaReportFactory.getInstance().onApplicationCreate(this);
    }
}
