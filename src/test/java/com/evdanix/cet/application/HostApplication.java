package com.evdanix.cet.application;

/**
 * The tests' Application: the program's own {@link CetApplication}, on a host that Retrofit takes for
 * a device. Retrofit hands a call's callback to the main thread only when the VM's name is Dalvik;
 * on this JVM it ran the app's callbacks on OkHttp's threads, where they raced the main thread's
 * layout. Retrofit reads the name once, when its Platform class starts, which is done here first.
 */
public class HostApplication extends CetApplication {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
