package duia.living.sdk.core.base;

/**
 * Common type of the view holders of the live room and the replay room (their player
 * containers, control view and menus), which the control views keep a reference to.
 */
public abstract class BaseViewBuilder {
}
