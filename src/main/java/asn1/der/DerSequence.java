/*
 * Encodes a DER sequence under tag 48, whose content is each element's tagged encoding in array
 * order. The summed content length is computed at most once and kept in cachedLength, which both
 * encode and encodedLength read; nothing here ever resets it.
 */
package asn1.der;

import java.io.IOException;

public class DerSequence
    extends ASN1Collection
{
    DerSequence(
        ASN1Encodable[] elements,
        boolean isSorted)
    {
        super(elements, isSorted);
    }

    /**
     * A value of -1 means not yet computed; 0 or more is the summed content length, so an empty
     * sequence caches 0.
     */
    private int cachedLength = -1;

    private int calculateLength()
        throws IOException
    {
        if (cachedLength < 0)
        {
            int count = elements.length;
            int totalLen = 0;
            for (int i = 0; i < count; ++i)
            {
                DEREncodable encObj = elements[i].getObject().toEncodable();
                totalLen += encObj.encodedLength();
            }
            cachedLength = totalLen;
        }
        return cachedLength;
    }

    @Override
    void encode(
        DerOutputStream out,
        boolean withTag)
        throws IOException
    {
        if (withTag)
        {
            out.writeTag(48);
        }

        DerOutputStream derOut = out.getDerOutput();

        int count = elements.length;

        // small sequences convert each element once and reuse it for length and output
        if (cachedLength < 0 && count <= 16)
        {
            DEREncodable[] objects = new DEREncodable[elements.length];
            int totalLen = 0;
            for (int i = 0; i < count; ++i)
            {
                objects[i] = elements[i].getObject().toEncodable();
                totalLen += objects[i].encodedLength();
            }
            // Storing the total here lets later encodedLength calls skip walking the elements.
            this.cachedLength = totalLen;
            out.writeLength(totalLen);
            for (int i = 0; i < count; ++i)
            {
                derOut.writeEncodable(objects[i], true);
            }
        }
        else
        {
            // Taken for more than 16 elements or once a length is cached; the length walk converts
            // each element, while writing passes the unconverted object on.
            out.writeLength(calculateLength());
            for (int i = 0; i < count; ++i)
            {
                derOut.writeEncodable(elements[i].getObject(), true);
            }
        }
    }

    @Override
    int encodedLength()
        throws IOException
    {
        int length = calculateLength();
        // Adds one tag byte and the length field to the content length, e.g. three 5-byte elements
        // give 15 content bytes plus those.
        return 1 + DerLength.sizeOfLength(length) + length;
    }

    @Override
    DEREncodable toEncodable()
    {
        return this;
    }
}
