/*
 * Inflates the given layout when the dialog is constructed and exposes it as contentView, which
 * onCreate then installs as the dialog's content.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View 写在外面
 */
public class ContentDialog extends AlertDialog {

    public View contentView;

    public ContentDialog(Context context, int theme, int layout) {
        super(context, theme);
        // A null parent means the layout root's own layout params are not applied.
        contentView = LayoutInflater.from(context).inflate(layout, null);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
