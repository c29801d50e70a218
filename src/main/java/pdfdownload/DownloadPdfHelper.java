package pdfdownload;

import android.content.Context;

import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.TextDownLoadUtils;

import app.download.TextDownHelper;
import app.download.TextDownListener;

/**
 * Adds the PDF of a teacher dialogue (a class's courseware that is no timetable lesson) to the
 * offline courseware downloads: the dialogue's id stands for the lesson, its order for the chapter
 * order, its name for both lesson and chapter name.
 */
public class DownloadPdfHelper {

    private DownloadPdfHelper() {
    }

    /** textDownBeanDao may be null (the shared session's is used). */
    public static void download(Context context, TextDownBeanDao textDownBeanDao, int classId, int id, int orderNum,
                                String className, String name, String pdfUrl, TextDownListener listener) {
        TextDownHelper.downloadPdfById(context, id, name, pdfUrl, name, orderNum, textDownBeanDao,
                className, "", null, 0, classId, null, TextDownLoadUtils.getInstance(), listener);
    }
}
