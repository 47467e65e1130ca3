/*
 * A streaming JSON writer whose methods return the writer, so calls can chain.
 */
package unnamed;

import java.io.IOException;

public interface JsonWriter {
    JsonWriter name(String name) throws IOException;

    JsonWriter value(boolean value) throws IOException;
}
