package com.obnetia.framework.dchttp.internal.framed;

import cc.dkmproxy.framework.dkmokio.BufferedSink;
import cc.dkmproxy.framework.dkmokio.BufferedSource;

import com.obnetia.framework.dchttp.Protocol;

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
