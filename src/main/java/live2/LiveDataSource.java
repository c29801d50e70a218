package live2;

import callback.DataCallback;

/** Where the live/open-course screens get a class's booking count and an open course's details. */
public interface LiveDataSource {

    void requestSubscribeNum(long classId, int alpha, DataCallback callback);

    void requestOpenInfo(long k, long alpha, DataCallback callback);
}
