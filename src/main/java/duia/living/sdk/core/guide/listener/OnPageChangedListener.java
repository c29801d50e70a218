package duia.living.sdk.core.guide.listener;

/** Told when a guide moves on to another of its pages (0 is the first). */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
