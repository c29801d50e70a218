/*
 * Serializable source that declares getRecords, typed as a list of RecordItem.
 */
package data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordSource implements Serializable {

	public ArrayList<RecordItem> getRecords() {
		throw new NullPointerException();
	}

}
