package app.live.room;

import bootstrap.ClassInitializer;

/**
 * Each construction triggers the work done by the ClassInitializer constructor; nothing is stored.
 */
public class ClassBootstrap {

    public ClassBootstrap() {
        // the instance is not kept, only its constructor's work is needed
        new ClassInitializer();
    }
}
