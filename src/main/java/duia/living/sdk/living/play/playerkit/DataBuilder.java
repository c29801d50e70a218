package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/**
 * Data side of the live room: the room's function config once it has come (bottom menu, guides,
 * extra pages read it) and the listener told of the room's function string when it is known.
 */
public class DataBuilder {

    /** Told of the live room's function string (gift, share, consult, ...). */
    public interface IFuntionFequestSuccess {
        void onFuntionFequestSuccess(String funtionStr);
    }

    private LivingConfigEntity livingConfigEntity;
    private IFuntionFequestSuccess onFuntionFequestSuccess;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }

    public void setLivingConfigEntity(LivingConfigEntity livingConfigEntity) {
        this.livingConfigEntity = livingConfigEntity;
    }

    public void setOnFuntionFequestSuccess(IFuntionFequestSuccess onFuntionFequestSuccess) {
        this.onFuntionFequestSuccess = onFuntionFequestSuccess;
    }

    public IFuntionFequestSuccess getOnFuntionFequestSuccess() {
        return onFuntionFequestSuccess;
    }
}
