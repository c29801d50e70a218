/*
 * Contract for an object that supplies SKU details such as headers, text, status, price, expiry
 * and version, and accepts progress updates plus save, update, remove and select operations keyed
 * by ids and counts.
 */
package app.offline4;

import java.util.Map;

public interface SkuInfoSource {
	Map<String, String> getHeaders();

	boolean isFree();

	String getTitle();

	String getDescription();

	int getStatus();

	void updateProgress(long skuId, long progress);

	void setName(String skuName);

	long getSkuId();

	String getLabel(long skuId, long price);

	long getExpireTime();

	void setEnabled(boolean enabled);

	void save(long sastId, long id, String title);

	void setCount(long price);

	void update(long sastId, long id, String title);

	long getVersion();

	long getPrice(long price);

	void remove(long price, long count);

	void select(long count);
}
