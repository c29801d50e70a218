/*
 * Sends usage reports to the tracking service, one method per event. Each method builds a fresh
 * parameter map, leaves out optional text fields that are null or empty, and adds a source of
 * "ANDRIOD_" followed by ReportConfig.sourceTag. It then queues the request with Retrofit's
 * enqueue, so the caller returns before anything is sent. Results are only logged; nothing is
 * retried or passed back to the caller.
 */
package app.report4;

import android.text.TextUtils;
import android.util.Log;

import app.tracking.TrackingClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计上报工具类
 */
public class ReportUploader {

    /**
     * 登录
     *
     * @param toolUserId
     * @param address
     * @param ip
     */
    public static void reportLogin(int toolUserId, String address, String ip) {

        // A new map is built per call, so concurrent reports share no parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", toolUserId);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(ip)) {
            params.put("ip", ip);
        }
        // sourceTag is read at call time, so it must be set before the first report; a tag of "x"
        // yields "ANDRIOD_x".
        params.put("source", "ANDRIOD_" + ReportConfig.sourceTag);

        // On Android, Retrofit delivers these callbacks on the main thread by default.
        TrackingClient.getTrackingApi().postLogin(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Retrofit calls onResponse for any HTTP reply, error statuses included; onFailure
                // covers only network or conversion failures.
                Log.e("loginAdd", "onResponse");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("loginAdd", "onFailure");
            }
        });

    }

    /**
     * 下载音视频资料
     *
     * @param studyPackageId 学习包id
     * @param materialId     资料id
     * @param materialName   资料名称
     * @param duration       查看时长
     */
    public static void reportMaterialDownload(int studyPackageId, int materialId, String materialName, int classId, String duration) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("studyPackageId", studyPackageId);
        params.put("materialId", materialId);
        if (!TextUtils.isEmpty(materialName)) {
            params.put("materialName", materialName);
        }
        params.put("classId", classId);
        // The duration string goes out under the key lookTime, and only when non-empty, while
        // classId is always sent.
        if (!TextUtils.isEmpty(duration)) {
            params.put("lookTime", duration);
        }
        params.put("source", "ANDRIOD_" + ReportConfig.sourceTag);

        TrackingClient.getTrackingApi().postLookOnlineMaterial(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("MaterialDownloadAdd", "onResponse");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("MaterialDownloadAdd", "onFailure");
            }
        });

    }

    /**
     * 下载试听课视频
     *
     * @param toolUserId 用户id
     * @param videoRoomId    视频id
     * @param videoName  视频名称
     * @param videoSku   sku
     * @param videoType  视频类型
     */
    public static void reportTrackVideoDownload(int toolUserId, String videoRoomId, String videoName, int videoSku, int videoType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", toolUserId);
        // The room id is sent as a string under videoId, unlike the integer ids in the other
        // reports.
        params.put("videoId", videoRoomId);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("videoName", videoName);
        }
        params.put("videoSku", videoSku);
        params.put("videoType", videoType);
        params.put("source", "ANDRIOD_" + ReportConfig.sourceTag);


        // Posted to the video-download endpoint; as with the other reports, its outcome reaches
        // only the log.
        TrackingClient.getTrackingApi().postVideoDownload(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("trackVideoDownloadAdd", "onResponse");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("trackVideoDownloadAdd", "onFailure");
            }
        });

    }


    /**
     * 课程视频下载
     *
     * @param toolUserId 用户id
     * @param userId     学员id
     * @param classId    班级id
     * @param subjectId  科目id
     * @param videoName  视频名称
     * @param duration   isAttend，小于 0 时不上报
     */
    public static void reportCourseVideoDownload(int toolUserId, int userId, int classId, int subjectId, String videoName, int duration) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", toolUserId);
        params.put("studentId", userId);
        params.put("classId", classId);
        // subjectId is sent under courseId, and toolUserId under userId, while userId becomes
        // studentId.
        params.put("courseId", subjectId);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("videoName", videoName);
        }
        // Zero is still sent; only a negative value, such as -1, leaves isAttend out of the
        // request.
        if (duration >= 0) {
            params.put("isAttend", duration);
        }
        params.put("source", "ANDRIOD_" + ReportConfig.sourceTag);

        TrackingClient.getTrackingApi().postClassCourseVideoDownload(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("CourseVideoDownloadAdd", "onResponse");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("CourseVideoDownloadAdd", "onFailure");
            }
        });

    }

}
