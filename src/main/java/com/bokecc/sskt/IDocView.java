/*
 * Declares what a document view supports: clearing, drawing JSON content singly or as arrays, and
 * page backgrounds.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.doc.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IDocView {
  void clear();

  void drawContent(JSONArray content);

  void drawContent(JSONObject content);

  void setDocBackground(PageInfo pageInfo);
}
