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
         * Default-argument bridge: bit 0 of i set means the callback was omitted and becomes null.
         * A non-null obj means a super call, which is rejected.
         */
        public static /* synthetic */ void startLoad$default(Loadable $this, Function1 function1, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    function1 = null;
                }
                $this.startLoad(function1);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoad");
        }
    }
}
