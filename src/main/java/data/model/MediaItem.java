/*
 * Serializable record for one media entry: ids and titles, owner, image and thumbnail URLs, size,
 * playback figures such as duration, progress and play count, raw bytes, two JSON objects and a
 * PlayerState. Most members are plain getters and setters, and the on... methods have empty bodies
 * that ignore their arguments. Java serialization is customized because org.json's JSONObject is
 * not Serializable. writeObject sends the two JSON fields as text after the default fields, and
 * readObject parses them back in the same order.
 */
package data.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaItem implements Serializable {
	/**
	 * Defaults to "0" rather than null, so a new item reports parent id "0" until setParentId
	 * changes it.
	 */
	private String parentId = "0";
	private String alias;
	private String summary;
	private String code;
	private String nickname;
	private long timestamp;
	private String userKey;
	private String secret;
	private String title;
	private String category;
	private String subtitle;
	private String thumbnail;
	private String description;
	private String section;
	private String fileType;
	/**
	 * Owner and the PlayerState in settings go through default serialization, so both must stay
	 * Serializable or writing fails with NotSerializableException.
	 */
	private Owner owner;
	private String imageUrl;
	private String kind;
	private int width;
	private int height;
	private int mode;
	private int priority;
	private int level;
	private String url;
	/**
	 * meta and detailJson are kept out of the default serialized fields and travel as JSON text
	 * instead; see writeObject.
	 */
	private JSONObject meta;
	/**
	 * Held by reference: setData and getData do not copy the array, and it is serialized with the
	 * default fields.
	 */
	private byte[] data;
	private int sortOrder;
	private boolean cached = false;
	private String note;
	private String extra;
	private PlayerState settings;
	private boolean visible;
	private int playCount = 0;
	private JSONObject detailJson;
	/**
	 * Starts at 1, unlike the other int fields, which start at 0 apart from errorCode.
	 */
	private int count = 1;
	private int index;
	private boolean enabled = true;
	private int total;
	private int status;
	private boolean selected = false;
	private String author;
	private int rank;
	private int weight;
	private int duration;
	private int progress = 0;
	private int position;
	private int version;
	/**
	 * Starts at -1, so a fresh item's error code differs from the 0 the other int fields begin
	 * with.
	 */
	private int errorCode = -1;

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getTotal() {
		return total;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Empty body; the argument is ignored, as in every on... method of this class.
	 */
	public void onNameChanged(String name) {
	}

	public int getDuration() {
		return duration;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getUrl() {
		return url;
	}

	public int getPriority() {
		return priority;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getVersion() {
		return version;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAuthor() {
		return author;
	}

	public void onCoverLoaded(String cover) {
	}

	public String getCategory() {
		return category;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getSection() {
		return section;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getKind() {
		return kind;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getSummary() {
		return summary;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getExtra() {
		return extra;
	}

	public void onExtraChanged(String extra) {
	}

	public PlayerState getSettings() {
		return settings;
	}

	public void onFlagToggled(boolean flag) {
	}

	public JSONObject getDetailJson() {
		return detailJson;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getFileType() {
		return fileType;
	}

	public void onFilterApplied(PlaybackListener listener) {
	}

	public int getMode() {
		return mode;
	}

	public void onLevelChanged(int level) {
	}

	public String getAlias() {
		return alias;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void onErrorReported(String error) {
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public void onDownloadToggled(boolean downloaded) {
	}

	public void onMessageReceived(String message) {
	}

	public void onHintShown(String hint) {
	}

	public byte[] getData() {
		return data;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getNote() {
		return note;
	}

	public void onSelectionToggled(boolean selected) {
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void onRankChanged(int rank) {
	}

	public String getNickname() {
		return nickname;
	}

	public boolean getVisible() {
		return visible;
	}

	public void onPlaybackChanged(ViewCallbacks callbacks) {
	}

	public boolean getSelected() {
		return selected;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void onTimestampChanged(long timestamp) {
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean getCached() {
		return cached;
	}

	public void onSeekTo(int position) {
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getWidth() {
		return width;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public JSONObject getMeta() {
		return meta;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUserKey() {
		return userKey;
	}

	public void onSourceChanged(String source) {
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getStatus() {
		return status;
	}

	public void onVisibilityChanged(boolean visible) {
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public int getRank() {
		return rank;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setMeta(JSONObject meta) {
		this.meta = meta;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSecret() {
		return secret;
	}

	public void onPositionChanged(int position) {
	}

	public void setSettings(PlayerState settings) {
		this.settings = settings;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void onNoticeShown(String notice) {
	}

	public void onStyleApplied(TextStyle style) {
	}

	public int getCount() {
		return count;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void onTagAdded(String tag) {
	}

	public String getCode() {
		return code;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDetailJson(JSONObject detailJson) {
		this.detailJson = detailJson;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getHeight() {
		return height;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void onStateChanged(int state) {
	}

	public int getLevel() {
		return level;
	}

	public void onEnabledChanged(boolean enabled) {
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getIndex() {
		return index;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getWeight() {
		return weight;
	}

	public void onCachedChanged(boolean cached) {
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void onSubtitleChanged(String subtitle) {
	}

	public int getProgress() {
		return progress;
	}

	public void onDurationChanged(long duration) {
	}

	/**
	 * Nulls the two JSON fields before defaultWriteObject so default serialization does not try to
	 * write a JSONObject, then appends each one as its toString text or null. Example: meta
	 * holding {"a":1} is written as the String {"a":1} right after the default fields.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Local copies hold the real values, both for restoring the fields and for the text
		// written after the defaults.
		JSONObject metaValue = meta;
		JSONObject detailValue = detailJson;
		meta = null;
		detailJson = null;
		try {
			out.defaultWriteObject();
		} finally {
			// The finally block restores the fields even when writing throws, so the live object
			// is unchanged by serialization.
			meta = metaValue;
			detailJson = detailValue;
		}
		// Written in meta-then-detail order after the default fields; readObject must read them in
		// exactly this order.
		out.writeObject(metaValue == null ? null : metaValue.toString());
		out.writeObject(detailValue == null ? null : detailValue.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores the default fields first; meta and detailJson come back null here because they
		// were nulled before writing.
		in.defaultReadObject();
		try {
			// Each readObject call returns the String or null that writeObject wrote, and toJson
			// turns it back into a JSONObject.
			meta = toJson((String) in.readObject());
			detailJson = toJson((String) in.readObject());
		} catch (OptionalDataException e) {
			// Older streams carry no JSON values.
		}
	}

	/**
	 * Passes null through as null. Text that is not valid JSON becomes InvalidObjectException, so
	 * a bad stream fails as an IOException rather than a runtime JSONException; for example, the
	 * text oops throws.
	 */
	private static JSONObject toJson(String json) throws IOException {
		if (json == null) {
			return null;
		}
		try {
			// The whole text is parsed here; malformed content raises JSONException, which is
			// caught below.
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
