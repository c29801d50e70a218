/*
 * Encodes a DER bit string as a primitive value with tag 3, whose content is the pad-bit count
 * byte followed by the data bytes.
 */
package asn1.der;

import java.io.IOException;

public class DerBitString
    extends BaseConstructor
{
    public DerBitString(
        byte[] data,
        int padBits)
    {
        super(data, padBits);
    }

    @Override
    void encode(
        DerOutputStream out,
        boolean withTag)
        throws IOException
    {
        out.writeEncoded(withTag, 3, (byte)padBits, data);
    }

    @Override
    int encodedLength()
    {
        // Counts the tag byte, the length field covering pad byte plus data, the pad byte itself,
        // then the data.
        return 1 + DerLength.sizeOfLength(1 + data.length) + 1 + data.length;
    }

    @Override
    boolean isConstructed()
    {
        return false;
    }

    @Override
    DEREncodable toEncodable()
    {
        return this;
    }
}
