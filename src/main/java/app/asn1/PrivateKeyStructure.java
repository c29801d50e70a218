/*
 * Builds a DER sequence holding a private key: version 1, the private value d as a fixed-width
 * octet string, then an optional explicitly tagged [0] parameters and [1] public key. The sequence
 * is assembled once in the constructor and returned unchanged by toASN1Primitive.
 */
package app.asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.BigIntegers;

public class PrivateKeyStructure
        extends ASN1Object {

    private ASN1Sequence sequence;

    public PrivateKeyStructure(int orderBitLength, BigInteger d, ASN1Encodable parameters) {
        // Passes a null public key, so the sequence gets no [1] element.
        this(orderBitLength, d, null, parameters);
    }

    public PrivateKeyStructure(
            int orderBitLength,
            BigInteger d,
            DERBitString publicKey,
            ASN1Encodable parameters) {
        // The width is orderBitLength rounded up to whole bytes, e.g. 256 gives 32 and 521 gives
        // 66, and d is left-padded with zeros to that width; a d too large for it makes
        // asUnsignedByteArray throw.
        byte[] bytes = BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, d);

        ASN1EncodableVector vec = new ASN1EncodableVector(4);
        vec.add(new ASN1Integer(1L));
        vec.add(new DEROctetString(bytes));

        // Parameters must be added before the public key so tag [0] precedes [1], and each is left
        // out when null.
        if (parameters != null) {
            vec.add(new DERTaggedObject(true, 0, parameters));
        }

        if (publicKey != null) {
            vec.add(new DERTaggedObject(true, 1, publicKey));
        }

        sequence = new DERSequence(vec);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }
}
