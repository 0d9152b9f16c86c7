package unnamed;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * The <code>XmlReader</code> interface is used to allow different implementations of XML reader
 * components.
 */
public interface XmlReader {

    /**
     * Allow an implementing class to set a content handler for receiving
     * document events from the object model.
     *
     * @param handler The content handler.
     * @see ContentHandler
     */
    public void setContentHandler(ContentHandler handler);


    /**
     * Allow an implementing class to set a DTD handler for receiving
     * DTD events from the input.
     *
     * @param handler The DTD handler.
     * @see DTDHandler
     */
    public void setDTDHandler(DTDHandler handler);


    /**
     * Allow an implementing class to set a custom entity resolver
     * for resolving entities.
     *
     * @param resolver The entity resolver.
     * @see EntityResolver
     */
    public void setEntityResolver(EntityResolver resolver);


    /**
     * Allow an implementing class to set an error handler for receiving
     * error events from the object model.
     *
     * @param handler The error handler.
     * @see ErrorHandler
     */
    public void setErrorHandler(ErrorHandler handler);


    /**
     * Parse an XML input.
     *
     * @param input The input to read from.
     * @throws SAXException Any parse exception, possibly
     *        wrapping another exception.
     */
    public void parse(StreamWrapper input) throws SAXException;


    /**
     * Set a property.
     *
     * @param name The property name, which is a fully-qualified URI.
     * @param property the property value to assign
     * @throws SAXNotRecognizedException If the property cannot be set.
     */
    public void setProperty(java.lang.String name, java.lang.Object property)
            throws SAXNotRecognizedException;


    /**
     * Set a feature.
     *
     * @param key The feature name, which is a fully-qualified URI.
     * @param val the feature value to assign
     * @throws SAXNotRecognizedException If the feature cannot be set.
     */
    public void setFeature(String key, boolean val) throws SAXNotRecognizedException, ParseFailure;


}
