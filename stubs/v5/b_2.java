// Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk, not served on Maven Central), under
// the shrunk names that its caller (OneKeyLoginActivity) uses: just enough for its calls; one-tap sign-in is
// not available.
package v5;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import u5.i_2;

/** Looks of the sign-in page. The stand-in opens no page, so the settings are taken and not used. */
public class b_2 {
    private b_2() {
    }

    /** Builds a {@link b_2}; each setter takes its values and returns the builder. */
    public static class b_3 {
        public b_3 W1(int p0) {
            return this;
        }

        public b_3 X1(String p0) {
            return this;
        }

        public b_3 Y1(boolean p0) {
            return this;
        }

        public b_3 a2(int p0) {
            return this;
        }

        public b_3 Z1(int p0) {
            return this;
        }

        public b_3 G1(boolean p0) {
            return this;
        }

        public b_3 F1(Drawable p0) {
            return this;
        }

        public b_3 V1(Drawable p0) {
            return this;
        }

        public b_3 U1(boolean p0) {
            return this;
        }

        public b_3 d2(int p0) {
            return this;
        }

        public b_3 b2(int p0) {
            return this;
        }

        public b_3 e2(int p0) {
            return this;
        }

        public b_3 c2(boolean p0) {
            return this;
        }

        public b_3 B1(String p0, String p1) {
            return this;
        }

        public b_3 Q1(String p0) {
            return this;
        }

        public b_3 R1(int p0) {
            return this;
        }

        public b_3 O1(Drawable p0) {
            return this;
        }

        public b_3 P1(int p0) {
            return this;
        }

        public b_3 S1(int p0) {
            return this;
        }

        public b_3 N1(int p0) {
            return this;
        }

        public b_3 T1(int p0) {
            return this;
        }

        public b_3 D1(String p0, String p1) {
            return this;
        }

        public b_3 E1(String p0, String p1) {
            return this;
        }

        public b_3 C1(int p0, int p1) {
            return this;
        }

        public b_3 j2(int p0) {
            return this;
        }

        public b_3 g2(int p0) {
            return this;
        }

        public b_3 h2(boolean p0) {
            return this;
        }

        public b_3 n2(int p0) {
            return this;
        }

        public b_3 m2(String p0, String p1, String p2, String p3, String p4) {
            return this;
        }

        public b_3 i2(int p0) {
            return this;
        }

        public b_3 k2(boolean p0) {
            return this;
        }

        public b_3 l2(boolean p0) {
            return this;
        }

        public b_3 t2(boolean p0) {
            return this;
        }

        public b_3 f2(Toast p0) {
            return this;
        }

        public b_3 u2(int p0, int p1) {
            return this;
        }

        public b_3 s2(Drawable p0) {
            return this;
        }

        public b_3 J1(Drawable p0) {
            return this;
        }

        public b_3 H1(int p0, int p1, int p2, int p3) {
            return this;
        }

        public b_3 I1(int p0, int p1) {
            return this;
        }

        public b_3 K1(boolean p0, int p1, int p2, int p3, int p4, boolean p5) {
            return this;
        }

        public b_3 L1(boolean p0) {
            return this;
        }

        public b_3 M1(View p0) {
            return this;
        }

        public b_3 r2(int p0) {
            return this;
        }

        public b_3 q2(int p0) {
            return this;
        }

        public b_3 o2(boolean p0) {
            return this;
        }

        public b_3 p2(boolean p0) {
            return this;
        }

        /** Adds an app view to the page, with its click listener. */
        public b_3 z1(View view, boolean finishFlag, boolean type, i_2 listener) {
            // The view is not added and the listener is never called in this stub, unlike the SDK,
            // which shows the view on its sign-in page and calls the listener when the view is
            // clicked.
            return this;
        }

        public b_2 A1() {
            return new b_2();
        }
    }
}
