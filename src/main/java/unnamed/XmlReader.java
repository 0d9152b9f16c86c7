package unnamed;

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
     * @see DtdHandler
     */
    public void setDTDHandler(DtdHandler handler);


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
     * @throws XmlException Any parse exception, possibly
     *        wrapping another exception.
     */
    public void parse(StreamWrapper input) throws XmlException;


    /**
     * Set a property.
     *
     * @param name The property name, which is a fully-qualified URI.
     * @param property the property value to assign
     * @throws UnrecognizedOptionException If the property cannot be set.
     */
    public void setProperty(java.lang.String name, java.lang.Object property)
            throws UnrecognizedOptionException;


    /**
     * Set a feature.
     *
     * @param key The feature name, which is a fully-qualified URI.
     * @param val the feature value to assign
     * @throws UnrecognizedOptionException If the feature cannot be set.
     */
    public void setFeature(String key, boolean val) throws UnrecognizedOptionException, ParseFailure;


}
