package com.evdanix.signature.encrypt;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 public-key encryption (curve sm2p256v1) for what the app sends to its server encrypted.
 */
public class SM2Util {

    private SM2Util() {
    }

    /**
     * Encrypts the text (UTF-8) with the public key given as a hex point ("04" + x + y) and returns
     * the cipher text in hex, or "" when it can't be encrypted.
     */
    public static String encrypt(String publicKeyHex, String text) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain);
            SM2Engine engine = new SM2Engine();
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            return Hex.toHexString(engine.processBlock(data, 0, data.length));
        } catch (Exception e) {
            return "";
        }
    }
}
