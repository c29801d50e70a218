package com.bokecc.ccdocview.http;

import g2.b0_2;
import g2.d_2;
import g2.e_2;

import java.io.IOException;

final class HttpCallback implements e_2 {

    @Override
    public void onFailure(d_2 call, IOException e) {

    }

    @Override
    public void onResponse(d_2 call, b0_2 response) throws IOException {

    }
}
