package com.evdanix.qbankbase.ui.answer;

import android.content.Context;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

/**
 * The Flutter side of the AI report: once its engine is there, the Flutter page's requests for the
 * report data ("statisticAi", "knowledgeInfo") on the report channel go to the listener, with the
 * reply to answer them by.
 */
public class FlutterReportFragment extends FlutterFragment {
    static final String CHANNEL = "qbank_report_ai";

    public interface FragmentListener {
        void configureFlutterEngine(FlutterEngine flutterEngine);

        void getNewMessage(BasicMessageChannel.Reply<String> reply, String id);
    }

    private FragmentListener fragmentListener;

    public FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlutterEngine engine = getFlutterEngine();
        if (fragmentListener != null) {
            fragmentListener.configureFlutterEngine(engine);
        }
        new BasicMessageChannel<>(engine.getDartExecutor(), CHANNEL, StringCodec.INSTANCE)
                .setMessageHandler(new BasicMessageChannel.MessageHandler<String>() {
                    @Override
                    public void onMessage(String message, BasicMessageChannel.Reply<String> reply) {
                        if (fragmentListener != null) {
                            fragmentListener.getNewMessage(reply, message);
                        }
                    }
                });
    }
}
