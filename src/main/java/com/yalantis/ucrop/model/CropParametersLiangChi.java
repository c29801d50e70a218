/*
 * Holds the crop output settings: maximum result width and height, compression quality and EXIF
 * info. All four are set once in the constructor and then read through getters, with no setters.
 */
package com.yalantis.ucrop.model;

/**
 * 裁剪配置
 */
public class CropParametersLiangChi {

    private int mMaxResultImageSizeX, mMaxResultImageSizeY;
    private int mCompressQuality;
    private ExifInfo mExifInfo;

    public CropParametersLiangChi(int maxResultImageSizeX, int maxResultImageSizeY,
                                  int compressQuality, ExifInfo exifInfo) {
        mMaxResultImageSizeX = maxResultImageSizeX;
        mMaxResultImageSizeY = maxResultImageSizeY;
        mCompressQuality = compressQuality;
        // The ExifInfo reference is stored as given, so this holder shares the same object with
        // the caller.
        mExifInfo = exifInfo;
    }

    public int getCompressQuality() {
        return mCompressQuality;
    }

    public ExifInfo getExifInfo() {
        return mExifInfo;
    }

    public int getMaxResultImageSizeX() {
        return mMaxResultImageSizeX;
    }

    public int getMaxResultImageSizeY() {
        return mMaxResultImageSizeY;
    }
}
