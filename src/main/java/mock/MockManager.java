/*
 * Process-wide holder for the mock-exam module. A lazily created singleton keeps the host's
 * MockHostCallback, maps the environment code from AppInfoUtils to a name, and picks the API base
 * URLs by that name. startDraleLor opens DraleLorActivity with the mock type and sku id as extras.
 * The callback stays null until installCallback or setCallback runs.
 */
package mock;

import android.content.Context;
import android.content.Intent;

import app.account.AppInfoUtils;

import com.evdanix.mock.view.DraleLorActivity;

public class MockManager {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile MockManager instance;
    private MockHostCallback callback;

    private MockManager() {}

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static MockManager getInstance() {
        if (instance == null) {
            synchronized (MockManager.class) {
                if (instance == null) {
                    instance = new MockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the singleton if needed and replaces any earlier callback; passing null clears it.
     */
    public static void installCallback(MockHostCallback callback) {
        if (instance == null) {
            instance = getInstance();
        }
        getInstance().setCallback(callback);
    }
    /**
     * Calls getEnvName for each comparison. "test" and "rdtest" get http hosts, while "release" or
     * any other name gets the https production host; getAiBaseUrl follows the same pattern.
     */
    public String getKetangBaseUrl() {
        if (getEnvName().equals("test")) {
            return "http://ketang.api.test.service.example/";
        } else if (getEnvName().equals("rdtest")) {
            return "http://ketang.api.rd.service.example/";
        } else if (getEnvName().equals("release")) {
            return "https://ketang.api.service.example/";
        }
        return "https://ketang.api.service.example/";
    }

    public String getAiBaseUrl() {
        if (getEnvName().equals("test")) {
            return "http://ai.api.test.service.example/";
        } else if (getEnvName().equals("rdtest")) {
            return "http://ai.api.rd.service.example/";
        } else if (getEnvName().equals("release")) {
            return "https://ai.api.service.example/";
        }
        return "https://ai.api.service.example/";
    }


    /**
     * Returns null until a callback has been installed.
     */
    public MockHostCallback getCallback() {
        return callback;
    }

    public void setCallback(MockHostCallback callback) {
        this.callback = callback;
    }


    /**
     * The extras keys "mockType" and "skuId" must match what DraleLorActivity reads.
     */
    public void startDraleLor(Context context, int mockType, int skuId) {
        Intent intent = new Intent(context, DraleLorActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }
    /**
     * Only the two listed codes map to test names; every other code, including unknown ones,
     * yields "release".
     */
    public String getEnvName() {
        int environment = AppInfoUtils.getEnvironment2();
        if (environment == 127474) {
            return "test";
        }
        if (environment == 193010) {
            return "rdtest";
        }
        return "release";
    }


}
