/*
 * A photo-source picker with three tappable views. Each tap reports a fixed position to the
 * optional listener: 0 for the camero view, 1 for the picture view and 2 for the cancel view. The
 * dialog then dismisses itself. The listener is set separately and may stay null, in which case a
 * tap only dismisses.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.other.DialogAlarm;

public class UserPhotoEditDialog extends DialogAlarm {

    private View mCameroView;
    private View mPictureView;
    private View mCancelView;

    /**
     * May be null; every click handler checks it before calling it and dismisses either way.
     */
    private OnPositionClickListener mPositionClick;

    @Override
    public View getView(ViewGroup container) {
        // The layout is inflated with attachToRoot set to true, so it is added straight into the
        // supplied container.
        return LayoutInflater.from(getContext()).inflate(R.layout.duiaapp_view_edit_user_photo, container, true);
    }

    @Override
    public void onViewCreated(View view) {
        mCameroView = view.findViewById(R.id.view_camero);
        mPictureView = view.findViewById(R.id.view_picture);
        mCancelView = view.findViewById(R.id.view_cancel);
        // Reports position 0, the first option; the picture and cancel handlers below differ only
        // in reporting 1 and 2.
        mCameroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                if (null != mPositionClick)
                    mPositionClick.onClick(0);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                if (null != mPositionClick)
                    mPositionClick.onClick(1);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                if (null != mPositionClick)
                    mPositionClick.onClick(2);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The themeResId argument is not passed on; the super call always receives the fixed
     * UIKit_Dialog_Fixed style.
     */
    public UserPhotoEditDialog(Context context, int themeResId) {
        super(context, R.style.UIKit_Dialog_Fixed);
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        mPositionClick = listener;
    }

    /**
     * Receives 0, 1 or 2 to match the option tapped.
     */
    public interface OnPositionClickListener {
        void onClick(int position);
    }
}
