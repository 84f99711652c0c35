/*
 * Builds the app's identity values (game id, package, channel id and ad mark) when constructed
 * from a Context, reading them from asset properties files and the media reporting channel. The ad
 * mark is resolved in three steps, each able to replace the last: the pack-flag file's ad tag (or
 * "ad_official"), then sy_ad_channel.properties, then a non-empty media channel. A second
 * constructor takes all four values directly and skips every lookup.
 */
package com.rennevan.sdk.inner.info;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.rennevan.sdk.media.MediaReportFactory;
import com.rennevan.sdk.properties.PackageFlag;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.tools.PropertiesTools;

import java.io.IOException;
import java.util.Map;

public class CxAppInfo {
    private String game_id;//游戏ID
    private String game_pack;//游戏的包名；
    private String channel_id;//游戏渠道ID
    private String ad_mark;//渠道标识

    public CxAppInfo(Context context) {
        PackageFlag flag = PropertiesTools.parse(context, "cxwl_pack_flag.properties", PackageFlag.class);
        if (flag != null) {
            game_id = flag.getGameId();
            game_pack = flag.getGamePack();
            channel_id = flag.getChannelId();
            // The ad tag chosen here survives only when sy_ad_channel.properties exists, parses to
            // a non-null map and has no "ad_tag" key; every other branch below replaces it.
            ad_mark = TextUtils.isEmpty(flag.getAdTag()) ? "ad_official" : flag.getAdTag();
        }
        // A missing channel file forces "ad_official" even if the pack-flag file gave a tag, e.g.
        // flag tag "abc" with no channel file gives "ad_official" before the media step.
        if(isFileExists(context,"sy_ad_channel.properties")){
            LogTools.d("-------------------isFileExists");
            Map<String, String> configs = PropertiesTools.getAssetPropConfig(context,
                "sy_ad_channel.properties");
            LogTools.d("configs---->>" + configs);
            if (configs != null) {
                if (configs.containsKey("ad_tag")) {
                    ad_mark = configs.get("ad_tag");
                }
            }else {
                ad_mark = "ad_official";
            }
        }else {
            LogTools.d("-------------------isFile not Exists");
            ad_mark = "ad_official";
        }
        //设置媒体的渠道
        String mediaChannel = MediaReportFactory.getInstance().getChannel(context);
        LogTools.d("CxAppInfo channel-------------->>"+mediaChannel);
        // A non-empty media channel overrides every earlier source, so the properties files only
        // decide ad_mark when the media factory returns null or "".
        if(!TextUtils.isEmpty(mediaChannel)){
            ad_mark = mediaChannel;
        }
    }

    /**
     * Searches only the top level of the assets directory, so a name with a folder part never
     * matches; names are compared after trimming both sides, and an IOException from listing
     * counts as not found.
     */
    private boolean isFileExists(Context context,String fileName) {
        AssetManager assets = context.getAssets();
        try {
            String[] fileNames = assets.list("");
            for (String name : fileNames) {
                if (name.trim().equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_pack() {
        return game_pack;
    }

    public void setGame_pack(String game_pack) {
        this.game_pack = game_pack;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getAd_mark() {
        return ad_mark;
    }

    public void setAd_mark(String ad_mark) {
        this.ad_mark = ad_mark;
    }

    /**
     * Sets all four fields as given, with no default for the ad mark and no asset reads.
     */
    public CxAppInfo(String game_id, String game_pack, String channel_id, String ad_mark) {
        this.game_id = game_id;
        this.game_pack = game_pack;
        this.channel_id = channel_id;
        this.ad_mark = ad_mark;
    }
}
