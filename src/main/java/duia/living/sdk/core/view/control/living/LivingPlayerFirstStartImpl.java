package duia.living.sdk.core.view.control.living;

/** Told once, when the room's player has first started playing (the room then lays itself out). */
public interface LivingPlayerFirstStartImpl {
    void playerFirstStart();
}
