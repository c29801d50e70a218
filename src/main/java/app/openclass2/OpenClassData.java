package app.openclass2;

import com.evdanix.tool_core.entity.OpenClassesEntity;

public interface OpenClassData {


    String getTitle();
    int getCount();
    int getStatus();


    boolean hasClass(long id);
    void saveEntity(OpenClassesEntity entity);
    void updateEntity(OpenClassesEntity t);
    void clear();



    boolean isEnabled();

    /** Opens the live room of a running open class. */
    void playLiving(OpenClassesEntity entity);

    /** Opens the replay of an ended open class. */
    void playRecord(OpenClassesEntity entity);

}
