/*
 * Encodes a context-specific tagged value with number tagNo. Explicit tagging writes a length and
 * then the inner value's full encoding with its own tag; implicit tagging writes the inner value
 * without its tag, so the context tag takes its place.
 */
package asn1.der;

import java.io.IOException;

public class DerTaggedObject
        extends ASN1TaggedObject {
    public DerTaggedObject(boolean explicit, int tagNo, ASN1Encodable obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    void encode(
            DerOutputStream out,
            boolean withTag)
            throws IOException {
        DEREncodable dObj = obj.getObject().toEncodable();

        // Class bits 128 mark a primitive context tag and 160 a constructed one; only an implicit
        // tag over a primitive inner value stays primitive.
        out.writeTagged(withTag, !explicit && !dObj.isConstructed() ? 128 : 160, tagNo);
        if (explicit) {
            out.writeLength(dObj.encodedLength());
        }
        out.getDerOutput().writeEncodable(dObj, explicit);
    }

    @Override
    int encodedLength()
            throws IOException {
        int contentLen = obj.getObject().toEncodable().encodedLength();

        int size;
        if (explicit) {
            size = DerLength.sizeOfTag(tagNo) + DerLength.sizeOfLength(contentLen);
        } else {
            size = DerLength.sizeOfTag(tagNo);
            // Implicit mode drops the inner value's one tag byte, which the context tag replaces.
            --contentLen;
        }

        return contentLen + size;
    }

    @Override
    boolean isConstructed() {
        return explicit || obj.getObject().toEncodable().isConstructed();
    }

    @Override
    DEREncodable toEncodable() {
        return this;
    }
}
