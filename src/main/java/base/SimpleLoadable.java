package base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * 可视为一个简单的过程的类，没有返回数据
 */
public interface SimpleLoadable {
    /**
     * 当加载完成时回调
     */
    void startLoad(@Nullable Function0<Unit> callback);

    public static final class DefaultImpls {
        /**
         * Default-argument bridge: bit 0 of mask set means the callback was omitted and becomes null.
         * A non-null marker means a super call, which is rejected.
         */
        public static /* synthetic */ void startLoad$default(SimpleLoadable loadable, Function0 callback, int mask, Object marker) {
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
