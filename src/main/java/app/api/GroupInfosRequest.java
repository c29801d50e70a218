/*
 * Fetches the groups of a room for one account and builds a GroupPage from the reply. The
 * constructor stores the callback through ApiRequest and sends the request with itself as the
 * handler. parseResult turns each entry in the groups array into a LabelSet whose labels are the
 * user ids.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import data.model.GroupPage;
import data.model.LabelSet;
import handler.ResponseHandler;

/**
 * 直播间分组信息
 */
public class GroupInfosRequest extends ApiRequest implements ResponseHandler  {

    public GroupInfosRequest(String classcode, String userId, RequestCallback2<GroupPage> callback) {
        // The deliver methods call this callback without a null check, so it must not be null.
        super(callback);

        // 服务器端API参数
        Map<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("roomId", classcode);
        apiParams.put("accountId", userId);
        this.sendRequest(ServerUrls.baseUrl + "/cloudclass-core-api/api/room/group/infos", apiParams, this);
    }

    @Override
    public void deliverFailure(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void deliverSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public Object parseResult(JSONObject jsonObject) throws Exception {
        GroupPage infos = new GroupPage();
        infos.setPage(jsonObject.optInt("groupType"));
        JSONArray groupsArr = jsonObject.optJSONArray("groups");
        // With no groups array, no group list is set on the page.
        if (groupsArr != null) {
            List<LabelSet> groups = new ArrayList<LabelSet>();
            for (int i = 0; i < groupsArr.length(); i++) {
                JSONObject item = groupsArr.optJSONObject(i);
                LabelSet labelSet = new LabelSet();
                // When groupName is not an integer, which includes a missing name or an empty
                // string, the total is left unset. A null array entry makes item null and causes a
                // NullPointerException.
                try {
                    labelSet.setTotal(Integer.parseInt(item.optString("groupName")));
                } catch (NumberFormatException e) {
                    // groupName is not a number; keep the group without a total.
                }
                // A group without userIds gets no label list, not an empty one.
                JSONArray labels = item.optJSONArray("userIds");
                if (labels != null) {
                    List<String> list = new ArrayList<String>();
                    for (int j = 0; j < labels.length(); j++) {
                        // Each entry is read as a string, so numeric ids come back in text form.
                        String label = labels.optString(j);
                        list.add(label);
                    }
                    labelSet.setLabels(list);
                }
                // Every array entry adds one LabelSet in array order, even when its total could
                // not be parsed.
                groups.add(labelSet);
            }
            infos.setGroups(groups);
        }

        return infos;
    }

    @Override
    public boolean handleError(int errorCode, String errorMessage,
            Object responseObj) {
        // Returning false means no error is handled here.
        return false;
    }

}
