/*
 * greenDAO property converter that stores a list of courseware download entries as one JSON string
 * column through Gson, using the instrumented wrapper. A null or empty string reads back as null,
 * and a null or empty list is written as null. An empty list saved this way therefore loads as
 * null rather than an empty list.
 */
package com.evdanix.cyleria.hepler;

import com.evdanix.cyleria.entity.CoursewareDownloadEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 课件下载列表与数据库中JSON字符串互转
 */
@NBSInstrumented
public class CourseBean_Convert implements PropertyConverter<List<CoursewareDownloadEntity>, String> {

    @Override
    public List<CoursewareDownloadEntity> convertToEntityProperty(String databaseValue) {
        if (!StringUtils2.isStringNotEmpty(databaseValue)) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CoursewareDownloadEntity objects rather than generic maps.
            TypeToken<List<CoursewareDownloadEntity>> token = new TypeToken<List<CoursewareDownloadEntity>>() {
            };
            List<CoursewareDownloadEntity> dataEntity = NBSGsonInstrumentation.fromJson(new Gson(), databaseValue, token.getType());
            return dataEntity;
        }
    }

    @Override
    public String convertToDatabaseValue(List<CoursewareDownloadEntity> entityProperty) {
        if (!StringUtils2.isListNotEmpty(entityProperty)) {
            return null;
        } else {
            return NBSGsonInstrumentation.toJson(new Gson(), entityProperty);
        }

    }
}
