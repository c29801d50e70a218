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

    /** Same as playLiving (the recent-notice list calls it so). */
    void openLive(OpenClassesEntity entity);

    /** Same as playRecord (the recent-notice list calls it so). */
    void openReplay(OpenClassesEntity entity);

    /** Whether the sku has a consult (customer-service) entrance. */
    boolean isConsult(long skuId);

    void openConsult();

    /** "1" or "2": which unread counter drives the consult red dot. */
    String getConsultType();

    int getFirstUnreadCount();

    int getSecondUnreadCount();

}
