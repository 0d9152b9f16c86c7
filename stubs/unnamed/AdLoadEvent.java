// Stand-in for the ads SDK's ad-load log message: lets the code compile and run; it is built and logged nowhere.
package unnamed;

public final class AdLoadEvent {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setCacheInfo(CacheInfo.Builder cacheInfo) {
            return this;
        }

        public AdLoadEvent build() {
            return new AdLoadEvent();
        }
    }

    public enum CacheType {
        IN_MEMORY
    }

    public static final class CacheInfo {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder setCacheType(CacheType type) {
                return this;
            }

            public Builder setDetails(CacheDetails.Builder details) {
                return this;
            }
        }
    }

    public static final class CacheDetails {
        public static final CacheDetails DEFAULT_INSTANCE = new CacheDetails();

        public Builder toBuilder() {
            return new Builder();
        }

        public static final class Builder {
        }
    }
}
