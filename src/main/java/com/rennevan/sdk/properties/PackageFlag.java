/*
 * Holds six package-level string flags read through getters only; no setters are given here, so
 * the values stay null unless assigned from inside this package.
 */
package com.rennevan.sdk.properties;

public class PackageFlag {
    String CX_AD_TAG;
    String CX_GAME_ID;
    String CX_CHANNEL_ID;
    String CX_GAME_PACK;
    String CXWL_MEDIA;
    String SCREEN_ORIENTATION;



    public String getAdTag(){
        return CX_AD_TAG;
    }
    public String getGameId(){
        return CX_GAME_ID;
    }
    public String getChannelId(){
        return CX_CHANNEL_ID;
    }
    public String getGamePack(){
        return CX_GAME_PACK;
    }
    public String getMediaReport(){
        return CXWL_MEDIA;
    }

    public String getScreenOrientation(){
        return SCREEN_ORIENTATION;
    }

}
