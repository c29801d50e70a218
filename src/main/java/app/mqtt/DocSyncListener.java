/*
 * Receives the classroom sync events MqttManager parses from MQTT messages, one method per message
 * kind.
 */
package app.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DocSyncListener {
  void onClassMessageSeq(JSONObject classMessageSeq);

  void onListSync(long timestamp);

  void onDocSync(JSONObject syncElement);

  void onPageChange(JSONArray pageChanges);

  void onDomOperate(JSONArray domOperates);

  void onElementOperate(String type,JSONObject element);
}
