package app.account;

import android.content.Context;

import app.frame.holder.FrameApiProvider;

import java.util.Map;

public class SessionUtils {

    /**
     * With no frame API, the user counts as a guest.
     */
    public static boolean isGuest(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).isSkuZx() : true;
    }


    public static String getToken(Context context) {
        // Getters return null, empty or zero when the frame API is missing.
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevelIcon() : null;
    }

    public static int getRetryCount(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevel() : 0;
    }

    public static long getLastSyncTime(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuGroupId() : 0L;
    }

    public static Map<String, String> getHeaders(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevelIconList() : null;
    }

    public static long getSkuId2(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuId() : 0L;
    }

    public static long getSkuId(Context context) {
        return getSkuId2(context);
    }

    /**
     * The college (the group of SKUs) the current SKU belongs to; 0 without the frame API.
     */
    public static long getCollegeId(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuGroupId() : 0L;
    }

    public static String getSessionKey(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuName() : "";
    }

    public static long getTimestamp(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuParentId() : 0L;
    }

    public static void setId(Context context, long j) {
        // Setters do nothing when the frame API is missing.
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuId(j);
        }
    }

    public static void setName(Context context, String str) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuName(str);
        }
    }

    public static void setFlag(Context context, boolean z) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuZx(z);
        }
    }

    public static void removeRange(Context context, long j, long j2) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveTkSubjectId(j, j2);
        }
    }

    public static long getValueById(Context context, long j) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getTkSubjectId(j) : 0L;
    }

    public static String getValueByRange(Context context, long j, long j2) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getTkSubjectName(j, j2) : null;
    }

    public static void clearById(Context context, long j) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuGroupId(j);
        }
    }

    public static void setEntry(Context context, long j, long j2, String str) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveSubjectName(j, j2, str);
        }
    }

    public static void setRange(Context context, long j, long j2) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveSubjectId(j, j2);
        }
    }

    public static void updateEntry(Context context, long j, long j2, String str) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveTkSubjectName(j, j2, str);
        }
    }


}
