/*
 * Starts the first load or a refresh of the fragment's list view and runs the caller's callback
 * when it completes. It uses two small callback classes that ignore the loaded items. Unlike the
 * other presenters here, it keeps no model and shows no labels.
 */
package forum2;

import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment;

import base.SimpleLoadable;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

public final class ForumShaiZhengPresenter implements SimpleLoadable {

    private final ForumShaiZhengFragment fragment;

    public ForumShaiZhengPresenter(@NotNull ForumShaiZhengFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void startLoad(@Nullable Function0<Unit> callback) {
        fragment.getListView().startLoad(new ShaiZhengLoadCallback(callback));
    }

    public void refreshShaiZheng(@Nullable Function0<Unit> newName) {
        fragment.getListView().refresh(new ShaiZhengRefreshCallback(newName));
    }
}
