/*
 * Value holder for an installation result: URI, fid, refresh token, auth token and response code,
 * kept in final fields, with equality, hashing and text form built from those same five fields.
 */
package unnamed;

public final class InstallationResponse extends InstallationResponseBase {
  public final String uri;
  public final String fid;
  public final String refreshToken;
  public final TokenResult authToken;
  public final InstallationResponseBase.ResponseCode responseCode;

  public InstallationResponse(
      String uri,
      String fid,
      String refreshToken,
      TokenResult authToken,
      InstallationResponseBase.ResponseCode responseCode,
      InstallationResponseBuilder builder) {
    this.uri = uri;
    this.fid = fid;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallationResponseBase) {
      InstallationResponse that = (InstallationResponse) o;
      // Fields are compared in turn; each matches when both sides are null or equals holds, so two
      // responses whose fields are all null are equal.
      return ((uri == null) ? that.uri == null : uri.equals(that.uri))
          && ((fid == null) ? that.fid == null : fid.equals(that.fid))
          && ((refreshToken == null) ? that.refreshToken == null : refreshToken.equals(that.refreshToken))
          && ((authToken == null) ? that.authToken == null : authToken.equals(that.authToken))
          && ((responseCode == null) ? that.responseCode == null : responseCode.equals(that.responseCode));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 then XORs in
    // that field's hash, a null field counting as 0. With all fields null the result is 1000003 to
    // the fifth power, wrapped to int. Using the same fields as equals keeps equal objects at
    // equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (uri == null) ? 0 : uri.hashCode();
    h *= 1000003;
    h ^= (fid == null) ? 0 : fid.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (responseCode == null) ? 0 : responseCode.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "InstallationResponse{"
        + "uri=" + uri
        + ", fid=" + fid
        + ", refreshToken=" + refreshToken
        + ", authToken=" + authToken
        + ", responseCode=" + responseCode
        + "}";
  }

}
