/*
 * Deprecated abstract base that passes its BaseConfig straight to AbstractBase.
 */
package unnamed;

import org.slf4j.LoggerFactory;

@Deprecated
public abstract class LegacyBase extends AbstractBase {
    static {
        LoggerFactory.getLogger(LegacyBase.class);
    }

    @Deprecated
    public LegacyBase(BaseConfig config) {
        super(config);
    }
}
