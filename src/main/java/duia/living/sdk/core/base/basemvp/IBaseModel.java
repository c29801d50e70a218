package duia.living.sdk.core.base.basemvp;

/**
 * A model of the live SDK's MVP screens; onDestroy cancels its requests still in flight.
 */
public interface IBaseModel {
    void onDestroy();
}
