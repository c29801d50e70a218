/*
 * Holds four lists of exam entries in one serializable container: mkpaper of ModelExamPageinfo,
 * mkpc and mkvideo both of ModelExamPcInfo, and mkgood of ModelExamGoodInfo. The getters and
 * setters pass the list references in and out unchanged, so a caller that edits a returned list
 * changes the one held here.
 */
package com.evdanix.cet.entity.mokao;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelExamAllListInfo implements Serializable {
    private ArrayList<ModelExamPageinfo> mkpaper;
    private ArrayList<ModelExamPcInfo> mkpc;
    private ArrayList<ModelExamGoodInfo> mkgood;
    /**
     * Has the same element type as mkpc, so one ModelExamPcInfo is read the same way from either
     * list.
     */
    private ArrayList<ModelExamPcInfo> mkvideo;

    public ArrayList<ModelExamGoodInfo> getMkgood() {
        return mkgood;
    }

    public ArrayList<ModelExamPageinfo> getMkpaper() {
        return mkpaper;
    }

    public ArrayList<ModelExamPcInfo> getMkpc() {
        return mkpc;
    }

    public ArrayList<ModelExamPcInfo> getMkvideo() {
        return mkvideo;
    }

    public void setMkgood(ArrayList<ModelExamGoodInfo> mkgood) {
        this.mkgood = mkgood;
    }

    public void setMkpaper(ArrayList<ModelExamPageinfo> mkpaper) {
        this.mkpaper = mkpaper;
    }

    public void setMkpc(ArrayList<ModelExamPcInfo> mkpc) {
        this.mkpc = mkpc;
    }

    public void setMkvideo(ArrayList<ModelExamPcInfo> mkvideo) {
        this.mkvideo = mkvideo;
    }

    @Override
    public String toString() {
        // Unset lists print as null, and each set list prints through ArrayList.toString, as [a,
        // b].
        return "ModelExamAllListInfo{" +
                "mkpaper=" + mkpaper +
                ", mkpc=" + mkpc +
                ", mkgood=" + mkgood +
                '}';
    }
}
