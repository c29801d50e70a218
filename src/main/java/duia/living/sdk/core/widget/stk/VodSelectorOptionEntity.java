package duia.living.sdk.core.widget.stk;

import duia.living.sdk.core.model.VodSTKEntity;

/** An option of a replay practice in the answer panel, and whether the user picked it. */
public class VodSelectorOptionEntity {

    public boolean selected;
    private final VodSTKEntity.Option option;

    public VodSelectorOptionEntity(VodSTKEntity.Option option) {
        this.option = option;
    }

    public VodSTKEntity.Option getOption() {
        return option;
    }
}
