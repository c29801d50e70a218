/*
 * Serializable callback that reports a share status as an int code.
 */
package share;

import java.io.Serializable;

public interface ShareStatusListener extends Serializable {
    void onStatusChanged(int investCode);
}
