/*
 * Reads one drawing shape from a JSON object: mode and path id, canvas and shape sizes, position,
 * centre points, rotation and scale, fill and stroke styling, path data, circle radius, text,
 * image source and vector path ids. Each value is read with an opt call, so a missing key yields
 * 0, an empty string or null instead of throwing.
 */
package data.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShapeJsonParser {

	public ShapeJsonParser(String json, JSONObject jsonObj) {
		// A null object returns at once, before any field is read.
		if (jsonObj == null)
			return;

		try {

			int mode = jsonObj.optInt("mode");
			String pathId = jsonObj.optString("pathId");
			// 当前canvas绘图原始大小
			int addCanvasW = jsonObj.optInt("addCanvasW");
			int addCanvasH = jsonObj.optInt("addCanvasH");
			int width = jsonObj.optInt("width");
			int height = jsonObj.optInt("height");
			int canvasW = jsonObj.optInt("canvasW");
			int canvasH = jsonObj.optInt("canvasH");
			int left = jsonObj.optInt("left");
			int top = jsonObj.optInt("top");

			// 当前图片中心坐标
			int centerX = 0;
			int centerY = 0;
			int addCenterX = 0;
			int addCenterY = 0;
			// centerPoint is a nested object; when it is missing, centerX and centerY stay 0.
			JSONObject centerPoint = jsonObj.optJSONObject("centerPoint");
			if (centerPoint != null) {
				centerX = centerPoint.optInt("centerX");
				centerY = centerPoint.optInt("centerY");
			}
			addCenterX = jsonObj.optInt("addCenterX");
			addCenterY = jsonObj.optInt("addCenterY");

			// 角度旋转之类
			int angle = (int) jsonObj.optInt("angle");
			// Scale defaults to 1.0, not 0, when the key is absent or JSON null, since isNull is
			// true in both cases; a present non-numeric value reads as NaN through optDouble.
			double scaleX = 1.0;
			double scaleY = 1.0;
			if(!jsonObj.isNull("scaleX"))
				scaleX = jsonObj.optDouble("scaleX");
			if(!jsonObj.isNull("scaleY"))
				scaleY = jsonObj.optDouble("scaleY");

			// 填充，边框，线宽等
			String fill = jsonObj.optString("fill");
			String stroke = jsonObj.optString("stroke");
			int strokeWidth = jsonObj.optInt("strokeWidth");
			String strokeLineJoin = jsonObj.optString("strokeLineJoin");
			String strokeLineCap = jsonObj.optString("strokeLineCap");

			// 实际绘图所需path
			JSONArray pathArr = jsonObj.optJSONArray("path");

			// 圆形
			int cicleRadius = jsonObj.optInt("radius");

			// 文字
			int fontSize = jsonObj.optInt("fontSize");
			String text = jsonObj.optString("text");

			// 图片src
			String src = jsonObj.optString("src");

			// 矢量图pathIds
			JSONArray pathIds = jsonObj.optJSONArray("pathIds");

		} catch (Exception ex) {
			// Any exception is printed and swallowed, so the constructor returns normally.
			ex.printStackTrace();
		}
	}
}
