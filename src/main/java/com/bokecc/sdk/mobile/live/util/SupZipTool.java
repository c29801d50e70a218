/*
 * Unpacks an offline replay package through a native library, then splits a large meta.json into
 * smaller per-section JSON files next to it. decompressZipDecAndSplitFile runs the native
 * extraction first and splits only when it returns 0. splitFile reads the whole meta file, writes
 * template, live times, room and each of six meta arrays to their own files, and leaves meta.json
 * in place. getResultMessage maps the native return codes to messages.
 */
package com.bokecc.sdk.mobile.live.util;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.util.json.JSON;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SupZipTool {

	static {
		// Runs once when the class is first used; the native method below cannot be called until
		// this library has loaded.
		System.loadLibrary("supzip");
	}

	public native static int decompressZipDec(String fns, String distPath);

	/**
	 * 读取meta文件，返回json字符串
	 */
	private static String readMetaFile(String distPath) throws IOException {
		// Lines are appended without separators. That is harmless for JSON, since newlines between
		// tokens are only whitespace.
		StringBuilder sb = new StringBuilder();
		File m = new File(distPath + "/meta.json");
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(m);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr, 5 * 1024 * 1024);// 指定缓存大小5M
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				fis.close();
			if (isr != null)
				isr.close();
			if (br != null)
				br.close();
		}
		return sb.toString();
	}

	/**
	 * 解压离线包并对离线包中的大文件进行拆分
	 * src：离线包文件路径，outpath：解压路径，
	 */
	public static int decompressZipDecAndSplitFile(String src, String outPath) {
		// Native return codes: 0 is success and the negatives are explained by getResultMessage. A
		// non-zero code is returned as is, and no split is attempted.
		int extract = decompressZipDec(src, outPath);
		if (extract == 0)
			extract = splitFile(outPath);
		return extract;
	}

	/**
	 * 拆分离线包中的meta文件
	 * 
	 * @return 返回成功失败
	 */
	public static int splitFile(String fileRoot) {
		File metaFile = new File(fileRoot + "/meta.json");
		// -1 here shares its code with the native "failed to open input file" result, so
		// getResultMessage reports it with that message.
		if (!metaFile.exists())
			return -1;
		// Files under 5 MiB (5 × 1024 × 1024 bytes) are left whole and count as success.
		if (metaFile.length() < 5 * 1024 * 1024)// 小于5M的原大小文件，不需要处理
			return 0;
		JSONObject jsonObject = null;
		String jsonStr = null;
		try {
			jsonStr = readMetaFile(fileRoot);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(jsonStr))
			return 0;
		try {
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject == null)
			return 0;
		try {
			// The value is not used; a missing key only prints a stack trace, and the split
			// continues.
			jsonObject.getBoolean("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject datas = null;// 数据内容
		JSONObject room = null;// 讲师信息
		JSONObject template = null;// 模板信息
		JSONObject meta = null;// 发布数据
		String startTime = null, endTime = null;
		try {
			datas = jsonObject.getJSONObject("datas");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (datas == null)
			return 0;
		// 模板信息
		try {
			template = datas.getJSONObject("template");
			writeFile(!(template instanceof JSONObject) ? template.toString() : NBSJSONObjectInstrumentation.toString(template), fileRoot + "/template.json");
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
		try {
			ReplayLiveInfo liveInfo = new ReplayLiveInfo();
			if (datas.has("startTime")) {
				startTime = datas.getString("startTime");
				liveInfo.setStartTime(startTime);
			}
			if (datas.has("endTime")) {
				endTime = datas.getString("endTime");
				liveInfo.setEndTime(endTime);
			}
			// liveinfo.json is always written, with only the times present in datas set on the
			// object.
			writeFile(JSON.toJSONString(liveInfo), fileRoot + "/liveinfo.json");
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
		// 讲师信息
		try {
			room = datas.getJSONObject("room");
			writeFile(!(room instanceof JSONObject) ? room.toString() : NBSJSONObjectInstrumentation.toString(room), fileRoot + "/room.json");
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
		try {
			// All six meta arrays share one try block. The first failure, such as a missing "meta"
			// object, skips every array after it, but any files already written stay.
			meta = datas.getJSONObject("meta");
			if (meta.has("pageChange")) {// 翻页数据
				JSONArray pageChange = meta.getJSONArray("pageChange");
				writeFile(!(pageChange instanceof JSONArray) ? pageChange.toString() : NBSJSONArrayInstrumentation.toString(pageChange), fileRoot + "/pageChange.json");
			}
			if (meta.has("draw")) {// 画笔数据
				JSONArray draw = meta.getJSONArray("draw");
				writeFile(!(draw instanceof JSONArray) ? draw.toString() : NBSJSONArrayInstrumentation.toString(draw), fileRoot + "/draw.json");
			}
			if (meta.has("question")) {
				JSONArray question = meta.getJSONArray("question");
				writeFile(!(question instanceof JSONArray) ? question.toString() : NBSJSONArrayInstrumentation.toString(question), fileRoot + "/question.json");
			}
			if (meta.has("answer")) {
				JSONArray answer = meta.getJSONArray("answer");
				writeFile(!(answer instanceof JSONArray) ? answer.toString() : NBSJSONArrayInstrumentation.toString(answer), fileRoot + "/answer.json");
			}
			if (meta.has("chatLog")) {
				JSONArray chatLog = meta.getJSONArray("chatLog");
				writeFile(!(chatLog instanceof JSONArray) ? chatLog.toString() : NBSJSONArrayInstrumentation.toString(chatLog), fileRoot + "/chatLog.json");
			}
			if (meta.has("broadcast")) {
				JSONArray broadcast = meta.getJSONArray("broadcast");
				writeFile(!(broadcast instanceof JSONArray) ? broadcast.toString() : NBSJSONArrayInstrumentation.toString(broadcast), fileRoot + "/broadcast.json");
			}
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}

		// Every path past the existence check returns 0, even when parsing or writing failed.
		return 0;
	}

	/**
	 * FileWriter truncates any existing file and encodes with the platform default charset.
	 */
	private static void writeFile(String json, String fileName)
			throws IOException {
		File file = new File(fileName);
		FileWriter writer = new FileWriter(file);
		writer.write(json);
		writer.flush();
		writer.close();
	}

	/**
	 * 根据返回值获取错误信息
	 */
	public static String getResultMessage(final int result) {
		// Any code other than 0 to -5 gets the default "unknown" message.
		String message = "未知";
		switch (result) {
		case 0:
			message = "成功";
			break;
		case -1:
			message = "打开输入文件失败";
			break;
		case -2:
			message = "本地生成(dst)内部目录或文件失败,fopen或mkdir失败，检测是否有权限或者目录名是否正确";
			break;
		case -3:
			message = "获取压缩文件中具体文件信息失败";
			break;
		case -4:
			message = "获取全局信息失败";
			break;
		case -5:
			message = "打开或读取压缩文件的内部文件失败";
			break;
		}
		return message;
	}

}
