/*
 * Works like the load callback but serves refresh: it turns the one-argument completion into a
 * call of the stored no-argument callback and ignores the items. A null callback does nothing, and
 * super(1) records an arity of one.
 */
package forum2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ShaiZhengRefreshCallback extends Lambda implements Function1 {
    public final void onItems(@Nullable List<? extends MultiItemEntity> items) {
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public Object invoke(Object o) {
        onItems((List) o);
        return Unit.INSTANCE;
    }

    ShaiZhengRefreshCallback(Function0<Unit> function0) {
        super(1);
        callback = function0;
    }

    private Function0<Unit> callback;
}
