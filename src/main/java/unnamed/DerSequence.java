package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DerSequence
    extends ssa
{

    private static byte[] buildContent(
        xsa   v)
        throws IOException
    {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

        for (int ii = 0; ii != v.b(); ii++)
        {
            try
            {
                bOut.write(((eta)v.a(ii)).g(""));
            }
            catch (IOException e)
            {
                throw new jta("malformed object: " + e, e);
            }
        }

        return bOut.toByteArray();
    }

    public DerSequence(
        int         tagNo,
        xsa         v)
        throws IOException
    {
        super(true, tagNo, buildContent(v));
    }

    @Override
    public void i(ita out)
            throws IOException {
        out.i(b ? 0x60 : 0x40, c);
        out.c(0x80);
        byte[] buffer = d;
        out.a.write(buffer);
        out.c(0x00);
        out.c(0x00);
    }
}
