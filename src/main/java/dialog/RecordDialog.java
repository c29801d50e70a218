/*
 * Shows a recording indicator dialog whose single image button reflects the level passed to
 * setSignalLevel, hiding it for low levels and otherwise choosing one of seven images by level
 * band.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.evdanix.cet.R;

public class RecordDialog extends Dialog {

    /**
     * Looked up once after setContentView, so the layout must contain cet_talk_log.
     */
    private ImageButton talkLogButton;

    public RecordDialog(Context context) {
      super(context, R.style.cet_DialogStyle_record);
      this.setContentView(R.layout.cet_record_layout);
      talkLogButton=(ImageButton)findViewById(R.id.cet_talk_log);
    }

    public void setSignalLevel(int signalLevel) {
        // Levels below 4 hide the button, but the image below is still chosen, so it is ready once
        // the level rises.
        if(signalLevel < 4) {
            talkLogButton.setVisibility(View.INVISIBLE);
        } else {
            talkLogButton.setVisibility(View.VISIBLE);
        }
        // Bands are 4 wide and pick one of seven images: 13 falls in 12 to 15 and gets the third,
        // 30 gets the seventh, and 31 or more matches no band and keeps the previous image.
        if(signalLevel >= signalLevel / 4 && signalLevel < 8) {
            talkLogButton.setImageResource(R.drawable.cet_voipic1_v_1);
        } else if(signalLevel >= 8 && signalLevel < 12) {
            talkLogButton.setImageResource(R.drawable.cet_voipic2_v_1);
        } else if(signalLevel >= 12 && signalLevel < 16) {
            talkLogButton.setImageResource(R.drawable.cet_voipic3_v_1);
        } else if(signalLevel >= 16 && signalLevel < 20) {
            talkLogButton.setImageResource(R.drawable.cet_voipic4_v_1);
        } else if(signalLevel >= 20 && signalLevel < 24) {
            talkLogButton.setImageResource(R.drawable.cet_voipic5_v_1);
        } else if(signalLevel >= 24 && signalLevel < 28) {
            talkLogButton.setImageResource(R.drawable.cet_voipic6_v_1);
        } else if(signalLevel >= 28 && signalLevel <= 30) {
            talkLogButton.setImageResource(R.drawable.cet_voipic7_v_1);
        }

    }
}
