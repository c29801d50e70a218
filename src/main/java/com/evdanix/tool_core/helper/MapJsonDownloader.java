/*
 * Downloads a versioned JSON file described by a CityVersion from the Ketang API host and stores
 * it at a fixed local path chosen by type: map (7938) or city (7937). downloadMapFile enqueues an
 * asynchronous Retrofit call. On an HTTP success, writeResponseToFile streams the body to disk,
 * and only if that write succeeds is the version saved through ClassReportNoticeUtil. A map file
 * is also read back and parsed as MapJsonEntity, and a file that fails to parse is deleted.
 * Failures are only logged; the caller gets no result.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.api.RestCoreApi;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.MapJsonEntity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MapJsonDownloader {
    public static void downloadMapFile(final CityVersion map, final int type) {
        // A new Retrofit instance is built for each call, using ServerUrls.getKetangApiUrl() as
        // the base. map.getUrl() is handed to RestCoreApi.downloadFile as the file location.
        Call<ResponseBody> call = new Retrofit.Builder()
            .baseUrl(ServerUrls.getKetangApiUrl())
            .build()
            .create(RestCoreApi.class)
            .downloadFile(map.getUrl());
        Log.e("LG", "下载map文件地址:" + ServerUrls.getKetangApiUrl() + map.getUrl());
        // enqueue returns at once. The outcome can only be seen afterwards, through the stored
        // version and the file on disk.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true only for a 2xx status. Any other code is logged, and
                // neither a file nor a version is stored.
                if (response.isSuccessful()) {
                    //下载完成进行相关逻辑操作
                    String fileDir = "";
                    // For any type other than the two cases, fileDir stays empty, and the second
                    // switch below records nothing.
                    switch (type) {
                        case 7938: // map json
                            fileDir = com.evdanix.tool_core.utils.FileUtils.getMapJsonPath();
                            break;
                        case 7937: // city json
                            fileDir = com.evdanix.tool_core.utils.FileUtils.getCityJsonPath();
                            break;
                    }
                    // The version is recorded only after the whole body has been written. If the
                    // write fails, the previously stored version is left untouched.
                    if (MapJsonDownloader.writeResponseToFile(response.body(), fileDir)) {
                        switch (type) {
                            case 7938:
                                ClassReportNoticeUtil.setAppMapJson(AppContextHolder.getContext(), map.getVersion());
                                try {
                                    Gson gson = new Gson();
                                    // Reads back the file just written and parses it as a check.
                                    // An empty file makes fromJson return null, so toString
                                    // throws, and the catch below deletes the file.
                                    MapJsonEntity mapJsonEntity = NBSGsonInstrumentation.fromJson(gson, com.evdanix.tool_core.utils.FileUtils.readTextByPath(com.evdanix.tool_core.utils.FileUtils.getMapJsonPath(), null), MapJsonEntity.class);
                                    Log.e("LG", "下载的文件的:" + mapJsonEntity.toString());
                                } catch (Exception e) {
                                    Log.e("LG", "本地解析map文件出现异常");
                                    com.evdanix.tool_core.utils.FileUtils.deleteFileByPath(com.evdanix.tool_core.utils.FileUtils.getMapJsonPath());
                                }
                                break;
                            case 7937:
                                ClassReportNoticeUtil.setAppJson(AppContextHolder.getContext(), map.getVersion());
                                break;
                        }
                    }
                } else {
                    //下载失败
                    Log.e("LG", "Json download failed：" + response.isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LG", "Json download failed error:" + t.getMessage());
            }
        });

    }

    /**
     * The path is used as the file itself: any old file there is deleted and an empty one is
     * created. The parent directory is not created, so a missing parent makes createNewFile throw
     * and the method return false. It returns true only after every byte is written and both
     * streams are closed, and false on any exception.
     */
    public static boolean writeResponseToFile(ResponseBody response, String fileDir) {
        try {
            File filePath = new File(fileDir);
            // The old file is removed before copying, so a download that fails mid-copy leaves an
            // empty or partial file rather than the previous one.
            if (filePath.exists()) {
                filePath.delete();
            }
            filePath.createNewFile();
            InputStream is = null;
            OutputStream os = null;
            try {
                // Copies in 4 KB chunks. A 10,000-byte body is read as 4096, 4096 and 1808 bytes,
                // then read returns -1.
                byte[] buff = new byte[4 * 1024];
                response.contentLength();
                is = response.byteStream();
                os = new FileOutputStream(filePath);
                int len = 0;
                while ((len = is.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }
                os.flush();
                return true;
            } catch (Exception e) {
                Log.e("LG", "json文件写入本地失败");
                return false;
            } finally {
                // a failing close is reported by the outer catch
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (Exception e) {
            Log.e("LG", "json文件写入本地失败");
            return false;
        }
    }
}
