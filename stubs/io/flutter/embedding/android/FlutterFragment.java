// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): the Flutter UI cannot run here;
// the fragment makes an engine when attached, lets a host activity that is a FlutterEngineConfigurator set
// it up, and shows a plain word saying which Flutter page stands there.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * A fragment that, once attached, makes its own engine, puts the initial route from its arguments
 * (or "/") on the navigation channel and lets a host activity that is a FlutterEngineConfigurator
 * set the engine up; on detach the host may clean up, and the engine is always destroyed. Unlike
 * Flutter, whose fragment draws the Flutter UI in a FlutterView, this stub shows only a centred
 * text word. The attach-to-activity, render-mode and transparency-mode arguments that the builder
 * stores are never read here.
 */
public class FlutterFragment extends Fragment {
    protected static final String ARG_INITIAL_ROUTE = "initial_route";
    protected static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    private FlutterEngine flutterEngine;

    public FlutterFragment() {
        setArguments(new Bundle());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flutterEngine = new FlutterEngine(context);
        String route = getArguments() != null ? getArguments().getString(ARG_INITIAL_ROUTE, "/") : "/";
        flutterEngine.getNavigationChannel().setInitialRoute(route);
        FragmentActivity host = getActivity();
        if (host instanceof FlutterEngineConfigurator) {
            ((FlutterEngineConfigurator) host).configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String route = getArguments() != null ? getArguments().getString(ARG_INITIAL_ROUTE, "/") : "/";
        return placeholder(inflater.getContext(), route);
    }

    /** The word shown where the Flutter page would draw: what page stands there, and that no Dart runs here. */
    static TextView placeholder(Context context, String route) {
        TextView word = new TextView(context);
        word.setGravity(Gravity.CENTER);
        word.setPadding(32, 32, 32, 32);
        word.setText("Flutter 页面（此处不运行 Dart，页面内容不显示）\n" + route);
        return word;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine != null) {
            FragmentActivity host = getActivity();
            if (host instanceof FlutterEngineConfigurator) {
                ((FlutterEngineConfigurator) host).cleanUpFlutterEngine(flutterEngine);
            }
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String initialRoute = "/";
        private boolean shouldAttachEngineToActivity = true;
        private RenderMode renderMode = RenderMode.surface;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        public NewEngineFragmentBuilder() {
            this(FlutterFragment.class);
        }

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            this.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
            return this;
        }

        public NewEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public NewEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            args.putBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, shouldAttachEngineToActivity);
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode.name());
            return args;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(createArgs());
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
