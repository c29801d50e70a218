/*
 * Contract of the clock-in module: opening the clock-in screen, deciding whether to queue the
 * daily clock dialog, reporting today's clock state to a callback, and registering listeners,
 * whose types are the nested interfaces.
 */
package clockin.service;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClockModuleService {
    void setClickListener(@Nullable View.OnClickListener listener);

    void showClock(@Nullable Context context);

    @NotNull
    String getModuleName();

    void checkShowClockDialog(@Nullable FragmentManager manager);

    void checkClockState(@Nullable ClockStateCallback callback);

    boolean isClockEnabled();

    void setDialogCallback(@Nullable IntCallback callback);

    void setDismissCallback(@Nullable DismissListener listener);

    void setOnClickCallback(@Nullable ClickListener callback);

    public interface ClockStateCallback {
        /**
         * Receives true when today's date matches the stored last clock date.
         */
        void onStateChanged(boolean clocked);
    }

    public interface IntCallback {
        void onCount(int continuousDays);
    }

    public interface ClickListener {
        void onClick();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface StringCallback {
        void onResult(@NotNull String region);
    }
}
