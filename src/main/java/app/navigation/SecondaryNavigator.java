package app.navigation;

/**
 * A second route that a module registers in NavigatorHolder (the words module opens its index
 * screen through it).
 */
public interface SecondaryNavigator {

    void navigate();
}
