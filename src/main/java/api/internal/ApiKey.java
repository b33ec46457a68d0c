/*
 * Immutable lookup key pairing an Api with its options and a key string; equals compares all three
 * with null-tolerant equality, and a hash of the same three is cached at construction.
 */
package api.internal;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/** 
 * 将 Api 元数据封装的 Key
 */
public final class ApiKey<O extends Api.ApiOptions> {

  public final Api<O> api;
  public final O options;
  public final String key;
  public final int hash;

  public ApiKey(Api<O> api, O options, String key) {
    this.api = api;
    this.options = options;
    this.key = key;
    // Every field is final, so the hash computed here stays valid, and keys that are equal get
    // equal hashes.
    this.hash = Arrays.hashCode(new Object[]{api, options, key});
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ApiKey)) {
      return false;
    }
    ApiKey other = (ApiKey) obj;
    return Objects.equal(this.api, other.api)
        && Objects.equal(this.options, other.options)
        && Objects.equal(this.key, other.key);
  }

  @Override
  public final int hashCode() {
    return hash;
  }
}
