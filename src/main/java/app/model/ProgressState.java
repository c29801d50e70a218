/*
 * Mutable holder for a progress value and an active flag. These default to 0 and false until set.
 */
package app.model;

public class ProgressState {
    private int progress;
    private boolean active;

    public int getProgress() {
        return progress;
    }

    public boolean isActive() {
        return active;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
