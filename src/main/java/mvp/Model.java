package mvp;

/**
 * Model of a screen in the MVP pattern: releases its work when the presenter goes away.
 */
public interface Model {
    void onDestroy();
}
