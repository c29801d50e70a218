package duia.living.sdk.core.menu;

/**
 * Told what happens on an AllAngleExpandableButton: a menu button tapped (its index in the
 * button data; 0 is the main button), the menu opened, the menu closed.
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
