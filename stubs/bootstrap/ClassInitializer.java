// Stand-in for the small-class SDK's start-up step: makes sure the CC classroom client (stubs ClassroomClient) exists before a room is entered.
package bootstrap;

import com.bokecc.sskt.base.ClassroomClient;

public class ClassInitializer {

    public ClassInitializer() {
        ClassroomClient.getInstance();
    }
}
