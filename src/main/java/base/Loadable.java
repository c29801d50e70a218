package base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 可加载一个数据的接口
 */
public interface Loadable<T> {
    /**
     * 当加载完成时回调，返回加载的出来的数据
     */
    void startLoad(@Nullable Function1<? super T, Unit> callback);

    public static final class DefaultImpls {
        /**
         * Default-argument bridge: bit 0 of mask set means the callback was omitted and becomes null.
         * A non-null marker means a super call, which is rejected.
         */
        public static /* synthetic */ void startLoad$default(Loadable loadable, Function1 callback, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    callback = null;
                }
                loadable.startLoad(callback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoad");
        }
    }
}
