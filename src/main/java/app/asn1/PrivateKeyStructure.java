package app.asn1;

import java.math.BigInteger;

import asn1.der.AsnInteger;
import asn1.der.AsnObject;
import asn1.der.AsnPrimitive;
import asn1.der.AsnSequence;
import asn1.der.BitString;
import asn1.der.DerEncodedSequence;
import asn1.der.Encodable;
import asn1.der.EncodableList;
import asn1.der.OctetString;
import asn1.der.TaggedObject;

import bytes.ByteConversions;

public class PrivateKeyStructure
        extends AsnObject {

    private AsnSequence sequence;

    public PrivateKeyStructure(int orderBitLength, BigInteger d, Encodable parameters) {
        this(orderBitLength, d, null, parameters);
    }

    public PrivateKeyStructure(
            int orderBitLength,
            BigInteger d,
            BitString publicKey,
            Encodable parameters) {
        // d is left-padded to the order's byte length, e.g. 256 bits gives (256 + 7) / 8 = 32
        // bytes, and 521 bits gives 66.
        byte[] bytes = ByteConversions.toUnsignedBytes((orderBitLength + 7) / 8, d);

        EncodableList vec = new EncodableList(4);
        vec.add(new AsnInteger(1L));
        vec.add(new OctetString(bytes));

        // The element order must stay version, key, [0] parameters, [1] public key, and each
        // optional field is omitted when null.
        if (parameters != null) {
            vec.add(new TaggedObject(true, 0, parameters));
        }

        if (publicKey != null) {
            vec.add(new TaggedObject(true, 1, publicKey));
        }

        sequence = new DerEncodedSequence(vec);
    }

    @Override
    public AsnPrimitive toAsn1Primitive() {
        return sequence;
    }
}
