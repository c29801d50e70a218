package com.bokecc.sskt.net;

public interface Observer {

    public abstract void update();

}
