package com.tc.dragonwell.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * The type Gzip entity.
 */
class GzipEntity extends HttpEntityWrapper {

    /**
     * Instantiates a new Gzip entity.
     *
     * @param entity the entity
     */
    public GzipEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call wraps a fresh stream over the raw compressed content.
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // The decompressed size is unknown, and the compressed length would mislead readers sizing
        // buffers.
        return -1;
    }

}
