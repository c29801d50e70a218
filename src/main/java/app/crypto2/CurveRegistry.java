package app.crypto2;

import ia0.x_2;

import java.math.BigInteger;
import java.util.Hashtable;

import m90.h_2;

import ra0.c_2;

import x90.e_2;
import x90.f_2;
import x90.g_2;

public class CurveRegistry {
    static final Hashtable providersByCurve = new Hashtable();
    static final Hashtable namesByCurve = new Hashtable();
    static final Hashtable curvesByName = new Hashtable();
    static f_2 DEFAULT_CURVE = new f_2() {
        @Override
        protected e_2 a() {
            BigInteger b = CurveRegistry.toBigInt(""),
                    seedx = CurveRegistry.toBigInt(""),
                    ax = CurveRegistry.toBigInt(""),
                    gx = CurveRegistry.toBigInt(""),
                    nx = BigInteger.valueOf(1L);
            ia0.e_2 curve = CurveRegistry.normalizeCurve(new ia0.e_2.f_2(b, seedx, ax, gx, nx));
            g_2 g = CurveRegistry.createCurve(curve, "");
            return new e_2(curve, g, gx, nx, null);
        }
    };

    static {
        register("", ParamsHolder.KEY, DEFAULT_CURVE);
    }

    private static g_2 createCurve(ia0.e_2 curve, String str) {
        g_2 ecPoint = new g_2(curve, c_2.b(str));
        x_2.c(ecPoint.j());
        return ecPoint;
    }

    private static ia0.e_2 normalizeCurve(ia0.e_2 ecCurve) {
        return ecCurve;
    }

    static void register(String name, h_2 oid, f_2 factory) {
        curvesByName.put(qa0.h_2.d(name), oid);
        namesByCurve.put(oid, name);
        providersByCurve.put(oid, factory);
    }

    private static BigInteger toBigInt(String str) {
        return new BigInteger(1, c_2.b(str));
    }

    public static e_2 getCurve(String name) {
        h_2 oid = findOid(name);
        return (oid == null) ? null : getCurveParams(oid);
    }

    public static e_2 getCurveParams(h_2 oid) {
        f_2 ret = (f_2) providersByCurve.get(oid);
        return (ret == null) ? null : ret.b();
    }

    public static h_2 findOid(String name) {
        return (h_2) curvesByName.get(qa0.h_2.d(name));
    }
}
