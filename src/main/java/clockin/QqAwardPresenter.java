/*
 * Contract for loading an award's saved QQ number and submitting one.
 */
package clockin;

import org.jetbrains.annotations.NotNull;

public interface QqAwardPresenter {

    void loadAward(long awardId);

    void saveQqNumber(long awardId, @NotNull String qq);
}
