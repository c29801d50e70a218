/*
 * A dialog with camera, picture and cancel views inflated from a layout. Each click reports its
 * option index (0, 1 or 2) to the OptionClickListener and then dismisses the dialog. PhotoChooser
 * maps these indexes to the camera, the gallery and cancel.
 */
package pay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.lifecycle.BaseDialog;
import pay.clientZfb.R;

public class PhotoPickerDialog extends BaseDialog {

    private View cameraView;
    private View pictureView;
    private View cancelView;
    private OptionClickListener listener;

    public PhotoPickerDialog(Context context, int themeResId) {
        super(context, R.style.UIKit_Dialog_Fixed);
    }

    @Override
    public View createContentView(ViewGroup container) {
        // Inflating with attachToRoot set to true adds the views to container and returns
        // container itself, not the layout root.
        return LayoutInflater.from(getContext()).inflate(R.layout.duiaapp_view_edit_user_photo, container, true);
    }

    @Override public void bindViews(View contentView) {
        cameraView = contentView.findViewById(R.id.view_camero);
        pictureView = contentView.findViewById(R.id.view_picture);
        cancelView = contentView.findViewById(R.id.view_cancel);
        cameraView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                // The enter and exit calls bracket the handler for click instrumentation. The
                // listener is told before dismiss, and when no listener is set the report is
                // skipped but the dialog still closes.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PhotoPickerDialog.this.listener != null) {
                    PhotoPickerDialog.this.listener.onClick(0);
                }
                PhotoPickerDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PhotoPickerDialog.this.listener != null) {
                    PhotoPickerDialog.this.listener.onClick(1);
                }
                PhotoPickerDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PhotoPickerDialog.this.listener != null) {
                    PhotoPickerDialog.this.listener.onClick(2);
                }
                PhotoPickerDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Without a listener the three views still dismiss the dialog but report nothing.
     */
    public void setClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Indexes follow the views: 0 for camera, 1 for picture and 2 for cancel.
     */
    public interface OptionClickListener {
        void onClick(int index);
    }

}
