// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// the navigation channel only remembers the initial route it is given.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
