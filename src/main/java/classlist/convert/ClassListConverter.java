/*
 * Converts class-list beans between two models that share a JSON shape, by round-tripping each
 * bean through Gson. convert handles one bean. convertList walks a list and sends each element
 * back through ClassListConvertKt, which ends in convert again, so both paths use one conversion
 * rule.
 */
package classlist.convert;

import com.evdanix.cet.entity.forum.ClassListBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 班级ClassListBean 转化类
 */
public final class ClassListConverter {

  @NotNull
  public static final Companion companion = new Companion();

  @NBSInstrumented
  public static final class Companion {
        private Companion() {
        }

        /**
         * 经 Gson 序列化后再反序列化为 cet 的 ClassListBean，失败时返回空对象
         */
         @NotNull
         public final ClassListBean convert(@NotNull com.evdanix.module_frame.cyleria.ClassListBean classList) {
             // A fresh Gson is made per call. Fields are matched purely by JSON name, so a field
             // that exists in only one model is dropped or left at its default.
             Gson gson = new Gson();
             String json = NBSGsonInstrumentation.toJson(gson, classList);
             try {
                 return (ClassListBean) NBSGsonInstrumentation.fromJson(gson, json, ClassListBean.class);
             } catch (Exception e) {
                 // Any parse failure yields an empty bean instead of an exception, so callers
                 // cannot tell a failed conversion from a bean with no data.
                 return new ClassListBean();
             }
        }

      /**
       * 列表转换
       */
            @NotNull
            public final List<ClassListBean> convertList(@Nullable List<? extends com.evdanix.module_frame.cyleria.ClassListBean> list) {
                var converted = new ArrayList<ClassListBean>();
                // Null and empty input both give a new empty mutable list, never null.
                if (list == null || list.isEmpty()) {
                    return converted;
                }
                for (var classListBean : list) {
                    // Each element goes through the same Gson round trip, so a failing element
                    // becomes an empty bean and the list keeps its size.
                    converted.add(ClassListConvertKt.toClassListBean(classListBean));
                }
                return converted;
            }


    }
}
