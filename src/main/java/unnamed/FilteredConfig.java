package unnamed;

import com.itextpdf.text.DocumentException;
import java.util.List;
import java.util.Properties;

@Deprecated
public class FilteredConfig implements Filter
{
    public Properties properties = new Properties();

    public Filter delegate = null;

    @Override
    public int type()
    {
        // Fixed type code reported for every instance, whatever the delegate is.
        return 50;
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public boolean matches(DocumentListener listener)
    {
        try
        {
            // keeps the checked exception reachable for the catch below
            if (false)
            {
                throw (DocumentException) null;
            }
            // Passes the delegate filter to the listener; a DocumentException from addElement
            // makes the match false instead of propagating.
            return listener.addElement(delegate);
        }
        catch (DocumentException exception)
        {
            return false;
        }
    }

    @Override
    public List<TextChunk> getChunks()
    {
        // A null delegate throws NullPointerException here.
        return delegate.getChunks();
    }
}
