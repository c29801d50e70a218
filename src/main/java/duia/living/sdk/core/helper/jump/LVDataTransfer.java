package duia.living.sdk.core.helper.jump;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Map;

/**
 * Process-wide holder that carries live and replay data between screens; one instance is shared
 * and lazily created.
 */
public class LVDataTransfer implements Serializable {

    private static LVDataTransfer lvDataTransfer = null;
    private LivingVodBean lb;
    private LiveForeverData foreverData;
    private LivingDataBean dataBean;
    /** The in-class test view the quiz panels share; made afresh after each reset. */
    private transient android.view.View anyTimeClassRoomExaminationView;

    /** An answer was handed in: the next quiz gets a fresh in-class test view. */
    public void resetAnyTimeClassRoomExaminationView() {
        anyTimeClassRoomExaminationView = null;
    }

    /** The shared in-class test view, made on first use in the given activity. */
    public duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView getExaminationView(android.app.Activity activity) {
        if (anyTimeClassRoomExaminationView == null) {
            anyTimeClassRoomExaminationView = new duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView(activity);
        }
        return (duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView) anyTimeClassRoomExaminationView;
    }

    public static LVDataTransfer getInstance() {
        // Lazy creation without locking, so callers are expected to use it from one thread.
        if (lvDataTransfer == null) {
            lvDataTransfer = new LVDataTransfer();
        }
        return lvDataTransfer;
    }

    /**
     * 直播暂时存活时需要传递的数据
     * @return
     */
    public LivingDataBean getDataBean() {
        if (null == dataBean)
            dataBean = new LivingDataBean();
        return dataBean;
    }

    /**
     * 直播永久储存传递的数据 直播页接收
     * @return
     */
    public LiveForeverData getForeverData() {
        if (null == foreverData)
            foreverData = new LiveForeverData();
        return foreverData;
    }

    public void setLvData(LivingVodBean lb) {
        this.lb = lb;
    }

    /**
     * 直播页接收需要设置的
     * @return
     */
    public LivingVodBean getLvData() {
        // A null bean yields a fresh empty object that is not stored, so field writes to it are
        // lost.
        if (null == lb)
            return new LivingVodBean();
        return lb;
    }

    /**
     * 传递直播结束时 清楚所有缓存的引用
     */
    public void resetLVData() {
        // Clears view and drawable references first so the old bean stops holding them even if
        // another holder still refers to it.
        if(dataBean!=null){
            dataBean.chatInputView = null;
            if (dataBean.levelDrawable != null){
                dataBean.levelDrawable.clear();
                dataBean = null;
            }
        }
        // Both lb and dataBean end up null, so the next getter call starts from defaults.
        lb = null;
        dataBean = null;
        anyTimeClassRoomExaminationView = null;
    }

    public void setDataBean(LivingDataBean dataBean) {
        this.dataBean = dataBean;
    }


}
