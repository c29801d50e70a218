/*
 * Output stream that serves as its own nested DER output and encodes each value by converting it
 * with toEncodable and having it write itself here.
 */
package asn1.der;

import java.io.IOException;
import java.io.OutputStream;

public class DirectDerOutputStream
    extends DerOutputStream
{
    public DirectDerOutputStream(
        OutputStream out)
    {
        super(out);
    }

    @Override
    DerOutputStream getDerOutput()
    {
        return this;
    }

    @Override
    void writeEncodable(
        DEREncodable obj,
        boolean withTag)
        throws IOException
    {
        obj.toEncodable().encode(this, withTag);
    }
}
