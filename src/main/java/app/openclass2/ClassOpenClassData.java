package app.openclass2;

import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open-class data that the class module gives the open-course screens (ClassModuleInit
 * registers it): the open classes seen so far, kept while the app runs, and the live/replay
 * jumps, which go to the live module through TormeVelFrameHelper.
 */
public class ClassOpenClassData implements OpenClassData {

    private final List<OpenClassesEntity> classes = new ArrayList<>();

    /** The title of the last saved class, or "" with none. */
    @Override
    public synchronized String getTitle() {
        return classes.isEmpty() ? "" : classes.get(classes.size() - 1).getTitle();
    }

    @Override
    public synchronized int getCount() {
        return classes.size();
    }

    /** The state of the last saved class, or 0 with none. */
    @Override
    public synchronized int getStatus() {
        return classes.isEmpty() ? 0 : classes.get(classes.size() - 1).getState();
    }

    @Override
    public synchronized boolean hasClass(long id) {
        return indexOf(id) >= 0;
    }

    @Override
    public synchronized void saveEntity(OpenClassesEntity entity) {
        if (entity == null) {
            return;
        }
        int i = indexOf(entity.getId());
        if (i >= 0) {
            classes.set(i, entity);
        } else {
            classes.add(entity);
        }
    }

    /** Replaces the saved class of the same id; an unknown class is not added. */
    @Override
    public synchronized void updateEntity(OpenClassesEntity t) {
        if (t == null) {
            return;
        }
        int i = indexOf(t.getId());
        if (i >= 0) {
            classes.set(i, t);
        }
    }

    @Override
    public synchronized void clear() {
        classes.clear();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void playLiving(OpenClassesEntity entity) {
        TormeVelFrameHelper.playOciLiving(entity);
    }

    @Override
    public void playRecord(OpenClassesEntity entity) {
        TormeVelFrameHelper.playOciRecord(entity);
    }

    @Override
    public void openLive(OpenClassesEntity entity) {
        playLiving(entity);
    }

    @Override
    public void openReplay(OpenClassesEntity entity) {
        playRecord(entity);
    }

    /** No customer-service module is in this build, so no sku has a consult entrance. */
    @Override
    public boolean isConsult(long skuId) {
        return false;
    }

    @Override
    public void openConsult() {
    }

    @Override
    public String getConsultType() {
        return "";
    }

    @Override
    public int getFirstUnreadCount() {
        return 0;
    }

    @Override
    public int getSecondUnreadCount() {
        return 0;
    }

    private int indexOf(long id) {
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
