/*
 * Public static entry that turns a module_frame ClassListBean into the cet ClassListBean by
 * handing it to ClassListConverter's shared companion.
 */
package classlist.convert;

import com.evdanix.cet.entity.forum.ClassListBean;

import org.jetbrains.annotations.NotNull;

/**
 * 外部使用的转换方式
 */
public final class ClassListConvertKt {
  /**
   * module_frame 的 ClassListBean 转为 cet 的 ClassListBean
   */
  @NotNull
  public static final ClassListBean toClassListBean(@NotNull com.evdanix.module_frame.cyleria.ClassListBean classList) {
    return ClassListConverter.companion.convert(classList);
  }
}
