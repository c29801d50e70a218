package ui2;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.duiba.melvavik_core.ShowBigImage.ShowImageArrayActivity;
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectExerciseFragment;
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectNewsFragment;
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectPostFragment;
import com.evdanix.melvavik.mainpage.ui.maintabfragments.CollectRadioFragment;

import java.util.ArrayList;

/**
 * The forum module's entry, which bbs.luntan.utils.LunTanAppUtils reaches by name: the forum's
 * "my posts", "my replies" and favourites pages as fragments for other modules' screens, and its
 * picture viewer.
 */
public class LunTanEntry {

    public static Fragment createPostFragment() {
        return new PostFragment();
    }

    public static Fragment createMyReplyFragment() {
        return new MyReplyFragment();
    }

    /** At application start: the forum's helpers read the application context from here. */
    public static void ininApplication(Application application) {
        ApplicationHelper.Companion.setMAppContext(application);
        com.evdanix.duiba.kjb_lib.util.KjbLibUtils.init(application);
    }

    public static Fragment createCollectPostFragment(long userId) {
        return new CollectPostFragment();
    }

    public static Fragment createCollectExerciseFragment(long userId) {
        return new CollectExerciseFragment();
    }

    public static Fragment createCollectNewsFragment(long userId) {
        return new CollectNewsFragment();
    }

    public static Fragment createCollectRadioFragment(long userId) {
        return new CollectRadioFragment();
    }

    public static void intentShowImage(Context context, ArrayList<String> images, int position) {
        ShowImageArrayActivity.start3(context, images, position);
    }
}
