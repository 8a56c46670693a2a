package com.obnetia.framework.dchttp.internal.http;

import okio.Sink;

import java.io.IOException;

/**
 * An in-flight request to populate a cache entry.
 */
public interface CacheRequest {
  /**
   * Returns a sink where the response body should be written.
   */
  Sink body() throws IOException;

  /**
   * Aborts writing of this response to the cache.
   */
  void abort();
}
