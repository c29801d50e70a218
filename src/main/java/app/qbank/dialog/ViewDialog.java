/*
 * AlertDialog whose layout is inflated in the constructor, so callers can find and set up child
 * views through contentView before show() attaches it in onCreate.
 */
package app.qbank.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class ViewDialog extends AlertDialog {

    public View contentView;

    public ViewDialog(Context context, int layoutId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
