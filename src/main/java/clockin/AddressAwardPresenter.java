/*
 * Contract for a presenter that loads an award's stored delivery address by award id and submits
 * edited address fields.
 */
package clockin;

import org.jetbrains.annotations.NotNull;

public interface AddressAwardPresenter {

    void loadAddress(long awardId);

    void saveAddress(long awardId, @NotNull String userName, @NotNull String mobile,
                     @NotNull String province, @NotNull String city, @NotNull String area,
                     @NotNull String address);

}
