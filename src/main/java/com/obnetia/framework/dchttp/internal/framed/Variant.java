package com.obnetia.framework.dchttp.internal.framed;

import okio.BufferedSink;
import okio.BufferedSource;

import okhttp3.Protocol;
import okhttp3.internal.framed.FrameReader;
import okhttp3.internal.framed.FrameWriter;

/**
 * A specific version of SPDY or HTTP that can be treated attributes via a
 * frame reader and writer.
 */
public interface Variant {
  /** @return the protocol identified by this variant. */
  Protocol getProtocol();

  /**
   * Returns a frame reader for a {@code source}.
   *
   * @param client true if this frame reader stream originated from a client.
   */
  FrameReader newReader(BufferedSource source, boolean client);

  /**
   * Returns a frame writer for a {@code sink}.
   *
   * @param client true if this frame writer stream originated from a client.
   */
  FrameWriter newWriter(BufferedSink sink, boolean client);
}
