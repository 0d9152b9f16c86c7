// Stand-in for the ads SDK's internal error codes: lets the code compile and run; reports nothing.
package unnamed;

public enum ErrorCode {
    INTERNAL_ERROR, INVALID_AD_UNIT_ID, NO_FILL, APP_NOT_FOREGROUND
}
