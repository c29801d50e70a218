/*
 * Holds one shared, stateless instance; the private constructor blocks further instances.
 */
package app.share2;

import org.jetbrains.annotations.NotNull;

public final class EmptySingleton {

    @NotNull
    public static final EmptySingleton INSTANCE = new EmptySingleton();

    private EmptySingleton() {
        // 构造函数私有化，谨防外部创建新的实例
    }

}
