// Stand-in for the app's web server, which can't be had: the online-config endpoints
// (app.network2.OnlineConfigApi, used by OnlineConfigManager, ServerTimeSync and
// OnlineUpdateAgent), answered from the parameters, versions and internal builds in StubState.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class ConfigEndpoints {

    private ConfigEndpoints() {
    }

    static void register() {
        // RetrofitProvider builds the one interface on three hosts (getApi, getParamApi, getKetangApi).
        for (String h : new String[]{StubServer.CONFIG_API_HOST, StubServer.CONFIG_PARAM_HOST, StubServer.CONFIG_KETANG_HOST}) {
            StubServer.route(h, "duiaApp/getTimestamp", ConfigEndpoints::timestamp);
            StubServer.route(h, "appBack/getVersion", ConfigEndpoints::version);
            StubServer.route(h, "appBack/getParamList", ConfigEndpoints::paramList);
            StubServer.route(h, "appInternal/getAppInternalInfo", ConfigEndpoints::internalInfo);
            StubServer.route(h, "appInternal/updateAppInternalNum", ConfigEndpoints::internalInstalled);
        }
    }

    /** The server's clock (Timestamp: state, stateInfo, resInfo.timestamp). */
    private static Reply timestamp(Request r) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("timestamp", StubState.now());
        return StubServer.ok(res);
    }

    /** The latest version published for this app type and platform; none published: resInfo null. */
    private static Reply version(Request r) {
        Map<String, Object> v = StubState.versions().get(r.integer("appType", 0) + ":" + r.integer("platform", 1));
        return StubServer.ok(v);
    }

    /** Every parameter set for this app type, as ParamListBean (paramKey, paramValue). */
    private static Reply paramList(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : StubState.paramsFor(r.integer("appType", 0)).entrySet()) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("paramKey", e.getKey());
            p.put("paramValue", e.getValue());
            list.add(p);
        }
        return StubServer.ok(list);
    }

    /** The internal build on offer to this app type (OnlineInternalBean.curInternalInfo), if any. */
    private static Reply internalInfo(Request r) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("curInternalInfo", StubState.internals().get(r.integer("appType", 0)));
        return StubServer.ok(res);
    }

    /** Counts an install of an offered internal build; the answer is the new count. */
    private static Reply internalInstalled(Request r) {
        int id = r.integer("id", -1);
        boolean offered = false;
        for (Map<String, Object> v : StubState.internals().values()) {
            offered |= v.get("id").equals(id);
        }
        if (!offered) {
            return StubServer.model(1, "no internal build " + r.str("id"), null);
        }
        return StubServer.ok(StubState.internalInstalls().merge(id, 1, Integer::sum));
    }
}
