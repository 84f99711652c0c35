/*
 * Builds a list of media reports from a comma-separated channel list, loading each class by
 * reflection from a fixed name table. It then acts as one IMediaReport that forwards
 * onApplicationCreate to each report. create reads the list from the CXWL_MEDIA meta-data and
 * stores the factory in the static instance; getInstance returns null until create has run.
 * onApplicationCreate also registers each report with the default EventBus so their subscriber
 * methods receive sdk events.
 */
package com.rennevan.sdk.media;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.tools.CxPackageTools;
import com.rennevan.sdk.tools.LogTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaReportFactory implements IMediaReport {

    List<IMediaReport> mediaReports = new ArrayList<>();

    String channel = "";

    public static MediaReportFactory instance;

    /**
     * channels is comma-separated and matched exactly, e.g. "GDT,TT" asks for two reports in that
     * order while " TT" with a space is skipped. Null or empty gives no reports.
     */
    public MediaReportFactory(Context context, String channels) {
        if (!TextUtils.isEmpty(channels)) {
            // 根据渠道配置创建媒体上报
            mediaReports.clear();
            // split drops trailing empties ("GDT,," gives one entry), but "GDT,,TT" keeps an empty
            // middle entry, which maps to null and is skipped.
            List<String> channelList = Arrays.asList(channels.split(","));
            for (String c : channelList) {

                // Failures are caught per entry, so one bad name does not stop later ones; if
                // getChannel throws, the report is already in the list.
                try {
                    IMediaReport mediaReport = createMediaReport(c);
                    if (mediaReport != null) {
                        mediaReports.add(mediaReport);

                        // The last report that gives a non-empty channel wins.
                        String reportChannel = mediaReport.getChannel(context);
                        LogTools.d("test get channel:" + reportChannel);
                        if (reportChannel != null && !reportChannel.isEmpty()) {
                            channel = reportChannel;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unknown names give null; a listed class absent from the classpath makes Class.forName throw,
     * which the constructor catches.
     */
    private IMediaReport createMediaReport(String name) throws Exception {
        switch (name) {
            case "TEST":
                return (IMediaReport) Class.forName("com.rennevan.sdk.media.TestMediaReport").newInstance();
            case "GDT":
                return (IMediaReport) Class.forName("com.rennevan.sdk.media.GdtMediaReport").newInstance();
            case "TT":
                return (IMediaReport) Class.forName("com.rennevan.sdk.media.TtMediaReport").newInstance();
            case "KS":
                return (IMediaReport) Class.forName("com.rennevan.sdk.media.KsMediaReport").newInstance();
            case "RY":
                return (IMediaReport) Class.forName("com.rennevan.sdk.media.TrackingMediaReport").newInstance();
        }
        return null;
    }

    public static void create(Context context) {
        String channel = CxPackageTools.getMetaData(context).getString("CXWL_MEDIA");
        // Each call replaces the previous instance.
        instance = new MediaReportFactory(context, channel);
    }


    public static MediaReportFactory getInstance() {
        return instance;
    }

    @Override
    public void onApplicationCreate(Context context) {
        for (IMediaReport mediaReport : mediaReports) {
            try {
                // onApplicationCreate runs first; if it throws, that report is never registered.
                // EventBus also throws for a subscriber with no @Subscribe methods or one already
                // registered, and that is caught here.
                mediaReport.onApplicationCreate(context);
                // Register EventBus
                EventBus.getDefault().register(mediaReport);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getChannel(Context context) {
        return channel;
    }
}
