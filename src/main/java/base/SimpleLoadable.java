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
         * Default-argument bridge: bit 0 of i set means the callback was omitted and becomes null.
         * A non-null obj means a super call, which is rejected.
         */
        public static /* synthetic */ void startLoad$default(SimpleLoadable $this, Function0 function0, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    function0 = null;
                }
                $this.startLoad(function0);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoad");
        }
    }
}
