/*
 * Represents a remote stream mixed by the conference. It holds a viewport name, a list of
 * supported resolutions and the current layout of regions. A layout update arrives as a JSON array
 * string, is parsed into Region objects, and then observers that implement
 * RemoteMixedStreamObserver are told the layout changed.
 */
package com.intel.webrtc.conference;

import com.intel.webrtc.base.RemoteStream;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RemoteMixedStream extends RemoteStream {

    private static String TAG = "Woogeen-RemoteMixedStream";
    /**
     * Stays null until the first layout is parsed; afterwards the same list is reused and
     * refilled.
     */
    private List<Region> currentRegions = null;

    public interface RemoteMixedStreamObserver extends StreamObserver {
        void onVideoLayoutChanged();
    }

    private String viewport;
    // each entry maps the keys "height" and "width" to a supported resolution
    private List<Hashtable<String, Integer>> supportedResolutions = new ArrayList<>();

    RemoteMixedStream(String id, String viewport, boolean open, boolean ra) {
        super(id, open, ra);
        this.viewport = viewport;
    }
    
    /**
     * The regions are parsed before observers are notified, so getCurrentRegions read inside the
     * callback returns the new layout.
     */
    void onVideoLayoutChanged(String value) {
        setCurrentRegions (value);
        // Only observers of the subinterface receive the layout callback; plain StreamObservers
        // are skipped.
        for (StreamObserver o : observers) {
            if (o instanceof RemoteMixedStreamObserver) {
                ((RemoteMixedStreamObserver) o).onVideoLayoutChanged();
            }
        }
    }

    /**
     * Appends a resolution without checking for duplicates, so adding 720x1280 twice lists it
     * twice.
     */
    void addSupportedResolution(int height, int width) {
        Hashtable<String, Integer> resolution = new Hashtable<>();
        resolution.put("height", height);
        resolution.put("width", width);
        supportedResolutions.add(resolution);
    }

    /**
     * Returns the internal list itself, so changes by the caller alter this stream's list.
     */
    public List<Hashtable<String, Integer>> getSupportedResolutions() {
        return supportedResolutions;
    }

    public List<Region> getCurrentRegions () {
        return currentRegions;
    }

    void setCurrentRegions(String value) {
        try {
            JSONArray array = NBSJSONArrayInstrumentation.init(value);
            // The list is cleared before the entries are read, so an entry missing a field stops
            // the loop and leaves only the entries parsed before it.
            if (currentRegions != null) {
                currentRegions.clear();
            } else {
                currentRegions = new ArrayList<>();
            }
            for (int i = 0; i < array.length(); i++) {
                // An entry such as {"id":1,"streamID":"s","left":0.5,"top":0,"relativeSize":0.5}
                // becomes Region(1, "s", 0.5, 0.0, 0.5).
                int id = ((JSONObject) array.get(i)).getInt("id");
                String streamid = ((JSONObject) array.get(i)).getString("streamID");
                double left = ((JSONObject) array.get(i)).getDouble("left");
                double top = ((JSONObject) array.get(i)).getDouble("top");
                double relativesize = ((JSONObject) array.get(i)).getDouble("relativeSize");

                Region region = new Region(id, streamid, left, top, relativesize);
                currentRegions.add(region);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getViewport() {
        return viewport;
    }
    
}
