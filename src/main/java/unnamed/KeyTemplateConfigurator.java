package unnamed;

/**
 * Writes the held key material into the request's response, keeping the other fields of an
 * existing response or starting from the default one.
 */
public final class KeyTemplateConfigurator implements ProtoConfigurator {
    public final KeyMaterial template;

    public KeyTemplateConfigurator(KeyMaterial template) {
        this.template = template;
    }

    @Override
    public final void configure(KeyRequest.Builder builder) {
        KeyMaterial param1Builder = this.template;

        // Current response of the request, or the default instance when unset
        EnumSpec old = builder.instance.response;
        if (old == null) {
            old = KeyResponse.defaultInstance;
        }

        KeyResponse.Builder responseBuilder = (KeyResponse.Builder) old.toBuilder();
        // A built builder must copy its message before it can be changed
        if (responseBuilder.isBuilt) {
            responseBuilder.copyOnWrite();
            responseBuilder.isBuilt = false;
        }
        // The material goes into the builder's own instance, so setResponse below is what puts it
        // on the request.
        KeyResponse.setMaterial(responseBuilder.instance, param1Builder);

        builder.setResponse(responseBuilder);
    }
}
