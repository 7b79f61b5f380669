/*
 * Holds one advertisement record: its display type, picture and text, the target it opens, and
 * where and in what order it is placed. Static helpers size a view's LayoutParams from the screen
 * width in APPGlobal.WIDTH for three banner shapes.
 */
package com.dalmevex.subscribe.entity;

import android.view.ViewGroup;

import com.dalmevex.subscribe.myapp.APPGlobal;

public class Advertise {

    public static final int TYPE_PICTURE = 1;//No Word
    public static final int TYPE_MIX = 2;

    //byte 1|2
    //无文字|混合
    private int advertiseType;

    //type = 1|2
    private String advertisePic;

    //type = 2
    private String advertiseWord;

    //0资讯｜1研报
    private int targetType;

    private int targetObjId;

    private String targetUrl;

    //0资讯vip首页顶部大广告 无，1资讯vip首页底部小广告  0,2资讯vip专栏间广告 专栏

    private int position;

    //权重 ascending
    private int positionWeight;

    public void setAdvertiseType(int advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAdvertisePic(String advertisePic) {
        this.advertisePic = advertisePic;
    }

    public void setAdvertiseWord(String advertiseWord) {
        this.advertiseWord = advertiseWord;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetObjId(int targetObjId) {
        this.targetObjId = targetObjId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionWeight(int positionWeight) {
        this.positionWeight = positionWeight;
    }

    public int getAdvertiseType() {
        return advertiseType;
    }

    public String getAdvertisePic() {
        return advertisePic;
    }

    public String getAdvertiseWord() {
        return advertiseWord;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetObjId() {
        return targetObjId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getPositionWeight() {
        return positionWeight;
    }

    public static ViewGroup.LayoutParams getAdParams200(ViewGroup.LayoutParams lp){
        // Fills the full width and derives the height by truncating the product; with WIDTH 1000
        // the height becomes 277.
        lp.width = APPGlobal.WIDTH;
        lp.height = (int)(lp.width * 0.2777777777777778);
        // The LayoutParams object passed in is modified in place and returned, so the caller can
        // apply it directly.
        return lp;
    }
    public static ViewGroup.LayoutParams getAdParams160(ViewGroup.LayoutParams lp){
        // Same as getAdParams200 with a smaller ratio; WIDTH 1000 gives height 222.
        lp.width = APPGlobal.WIDTH;
        lp.height = (int)(lp.width * 0.2222222222222222);
        return lp;
    }
    public static ViewGroup.LayoutParams getAdParams240x160(ViewGroup.LayoutParams lp){
        // Both sides are truncated in turn: WIDTH 1000 gives width 333, then 333 × 0.666… =
        // 221.99… is truncated to a height of 221.
        lp.width = (int)(APPGlobal.WIDTH*0.3333333333333333);
        lp.height = (int)(lp.width*0.6666666666666666);
        return lp;
    }
}
