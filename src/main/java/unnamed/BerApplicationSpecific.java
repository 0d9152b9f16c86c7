package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes an ASN.1 application-specific object in BER indefinite-length form. buildContent
 * concatenates the encodings of the vector's elements before the superclass constructor stores
 * them. writeTo then frames those bytes with a tag, the indefinite-length octet 0x80 and two zero
 * end-of-contents octets.
 */
public class BerApplicationSpecific
    extends DerApplicationSpecific
{

    private static byte[] buildContent(
        Asn1EncodableVector   v)
        throws IOException
    {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

        for (int ii = 0; ii != v.b(); ii++)
        {
            try
            {
                bOut.write(v.a(ii).getEncoded(""));
            }
            catch (IOException e)
            {
                // An element that fails to encode aborts the whole build as an
                // Asn1ParsingException that keeps the original exception as its cause.
                throw new Asn1ParsingException("malformed object: " + e, e);
            }
        }

        return bOut.toByteArray();
    }

    public BerApplicationSpecific(
        int         tagNo,
        Asn1EncodableVector         v)
        throws IOException
    {
        super(true, tagNo, buildContent(v));
    }

    @Override
    public void writeTo(CodedOutput out)
            throws IOException {
        // The tag byte is 0x60 (application class, constructed) when b is set, otherwise 0x40
        // (application class, primitive).
        out.writeTag(b ? 0x60 : 0x40, c);
        out.write(0x80);
        byte[] buffer = d;
        out.stream.write(buffer);
        out.write(0x00);
        out.write(0x00);
    }
}
