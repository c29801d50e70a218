package com.bokecc.ccdocview.http;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import g2.b0_2;
import g2.c_2;
import g2.e0_2;
import g2.j_2;
import g2.u_2;
import g2.v_2;
import g2.w_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class HttpClientManager {

    private static w_2 client;
    private static Handler mainHandler;

    private static final v_2 jsonMediaType = v_2.c("application/json; charset=utf-8");

    // Rewrites the cache headers of every response and closes the connection afterwards
    private static final class CacheControlInterceptor implements u_2 {
        @Override
        public b0_2 a(u_2.a_2 chain) throws IOException {
            return chain.a(chain.request()).q()
                    .i("Cache-Control", new c_2.a_2().c().a().toString())
                    .i("Connection", "close")
                    .p("Pragma")
                    .c();
        }
    }

    public static void init() {

        w_2.b_2 builder = new w_2.b_2()
                .k(10000L, TimeUnit.MILLISECONDS)
                .d(10000L, TimeUnit.MILLISECONDS)
                .n(10000L, TimeUnit.MILLISECONDS);

        builder.b(new CacheControlInterceptor());

        j_2 spec = new j_2.a_2(j_2.f)
                .e(e0_2.TLS_1_2, e0_2.TLS_1_1, e0_2.TLS_1_0, e0_2.SSL_3_0)
                .a();

        j_2 spec2 = new j_2.a_2(j_2.g).a();

        ArrayList<j_2> specList = new ArrayList<>();
        specList.add(spec2);
        specList.add(spec);
        specList.add(j_2.h);
        builder.e(specList);

        builder.l(true);

        client = builder.c();

        mainHandler = new Handler(Looper.getMainLooper());
    }

}
