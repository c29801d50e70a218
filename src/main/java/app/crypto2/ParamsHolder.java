package app.crypto2;

import m90.h_2;

public interface ParamsHolder {
    h_2 KEY = new h_2("");

}
