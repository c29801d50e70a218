/*
 * Static wrappers around the frame API that FrameApiProvider returns for a context, covering the
 * current SKU, its group, subject ids and names, member level data and the guest flag. Each getter
 * checks for a null API, then calls the provider a second time for the value, and returns a
 * default (true, null, 0, 0L or an empty string) when there is none. Each setter does nothing
 * without an API. Read each method by the API call it forwards to rather than by its name.
 */
package app.account;

import android.content.Context;

import app.frame.holder.FrameApiProvider;

import java.util.Map;

public class SessionUtils {

    /**
     * Returns the API's isSkuZx flag, and true when no frame API is available.
     */
    public static boolean isGuest(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).isSkuZx() : true;
    }


    /**
     * Returns the member level icon string from the frame API, or null without one.
     */
    public static String getToken(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevelIcon() : null;
    }

    /**
     * Returns the member level as an int; 0 without an API.
     */
    public static int getRetryCount(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevel() : 0;
    }

    /**
     * Returns the SKU group id, the same call getCollegeId makes; 0L without an API.
     */
    public static long getLastSyncTime(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuGroupId() : 0L;
    }

    /**
     * Returns the member level icon list as a map, or null without an API, so callers must
     * null-check it.
     */
    public static Map<String, String> getHeaders(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getMemberLevelIconList() : null;
    }

    public static long getSkuId2(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuId() : 0L;
    }

    /**
     * Delegates to getSkuId2, so both return the same current SKU id.
     */
    public static long getSkuId(Context context) {
        return getSkuId2(context);
    }

    /**
     * The college (the group of SKUs) the current SKU belongs to; 0 without the frame API.
     */
    public static long getCollegeId(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuGroupId() : 0L;
    }

    /**
     * Returns the SKU name; without an API it is an empty string, not null.
     */
    public static String getSessionKey(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuName() : "";
    }

    /**
     * Returns the parent id of the current SKU; 0L without an API.
     */
    public static long getTimestamp(Context context) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getSkuParentId() : 0L;
    }

    public static void setId(Context context, long skuId) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuId(skuId);
        }
    }

    public static void setName(Context context, String skuName) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuName(skuName);
        }
    }

    public static void setFlag(Context context, boolean isSkuZx) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuZx(isSkuZx);
        }
    }

    /**
     * Stores tkSubjectId for skuId through saveTkSubjectId; nothing is removed.
     */
    public static void removeRange(Context context, long skuId, long tkSubjectId) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveTkSubjectId(skuId, tkSubjectId);
        }
    }

    /**
     * Reads the tk subject id saved for skuId; 0L without an API.
     */
    public static long getValueById(Context context, long skuId) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getTkSubjectId(skuId) : 0L;
    }

    /**
     * Looks up the tk subject name for the skuId and tkSubjectId pair; null without an API.
     */
    public static String getValueByRange(Context context, long skuId, long tkSubjectId) {
        return FrameApiProvider.getFrameApi(context) != null ? FrameApiProvider.getFrameApi(context).getTkSubjectName(skuId, tkSubjectId) : null;
    }

    /**
     * Writes skuGroupId as the current SKU group id through setSkuGroupId rather than clearing
     * anything.
     */
    public static void clearById(Context context, long skuGroupId) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).setSkuGroupId(skuGroupId);
        }
    }

    /**
     * Saves subjectName under the skuId and subjectId pair.
     */
    public static void setEntry(Context context, long skuId, long subjectId, String subjectName) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveSubjectName(skuId, subjectId, subjectName);
        }
    }

    /**
     * Saves subjectId for skuId; unlike setEntry it stores no name.
     */
    public static void setRange(Context context, long skuId, long subjectId) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveSubjectId(skuId, subjectId);
        }
    }

    /**
     * Saves a name under the same skuId and tkSubjectId pair that getValueByRange takes.
     */
    public static void updateEntry(Context context, long skuId, long tkSubjectId, String subjectName) {
        if (FrameApiProvider.getFrameApi(context) != null) {
            FrameApiProvider.getFrameApi(context).saveTkSubjectName(skuId, tkSubjectId, subjectName);
        }
    }


}
