/*
 * Holds four lists that make up one model-exam list response: papers, two lists of ModelExamPcInfo
 * (mkpc and mkvideo) and goods entries. It has only plain accessors and does no checking, so any
 * list may be null until it is set.
 */
package com.evdanix.cet4.entity.mokao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模考大赛List返回值
 */
public class ModelExamAllListInfo implements Serializable {
    private ArrayList<ModelExamPageinfo> mkpaper;
    private ArrayList<ModelExamPcInfo> mkpc;
    private ArrayList<ModelExamGoodInfo> mkgood;
    
    //答疑视频数据列表
    private ArrayList<ModelExamPcInfo> mkvideo;

    public ArrayList<ModelExamPcInfo> getMkvideo() {
        return mkvideo;
    }

    public void setMkvideo(ArrayList<ModelExamPcInfo> mkvideo) {
        this.mkvideo = mkvideo;
    }

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<ModelExamPageinfo> getMkpaper() {
        return mkpaper;
    }

    public void setMkpaper(ArrayList<ModelExamPageinfo> mkpaper) {
        this.mkpaper = mkpaper;
    }

    public ArrayList<ModelExamPcInfo> getMkpc() {
        return mkpc;
    }

    public void setMkpc(ArrayList<ModelExamPcInfo> mkpc) {
        this.mkpc = mkpc;
    }

    public ArrayList<ModelExamGoodInfo> getMkgood() {
        return mkgood;
    }

    public void setMkgood(ArrayList<ModelExamGoodInfo> mkgood) {
        this.mkgood = mkgood;
    }

    @Override
    public String toString() {
        // Only mkpaper, mkpc and mkgood appear in this text; mkvideo is not printed.
        return "ModelExamAllListInfo{" +
                "mkpaper=" + mkpaper +
                ", mkpc=" + mkpc +
                ", mkgood=" + mkgood +
                '}';
    }
}
