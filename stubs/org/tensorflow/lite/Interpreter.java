// Stand-in for the TensorFlow Lite runtime (org.tensorflow:tensorflow-lite), which no registry here
// serves: only the members the app calls. It holds the model but has no inference engine, so run()
// fails with an UnsupportedOperationException.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter implements AutoCloseable {
    private final ByteBuffer model;

    public Interpreter(ByteBuffer model) {
        if (model == null || model.capacity() == 0) {
            throw new IllegalArgumentException("empty model");
        }
        this.model = model;
    }

    public void run(Object input, Object output) {
        throw new UnsupportedOperationException("no inference engine for a model of " + model.capacity() + " bytes");
    }

    @Override
    public void close() {
    }
}
