/*
 * Groups a header, an item list, a source codec and a label in final fields. The list is stored
 * exactly as passed, so later changes made through the caller's reference show up here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatch {
    public static final int DEFAULT_FLAGS;
    public final HeaderSpec header;
    public final List items;
    public final BodyCodec source;
    public final String label;

    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public EventBatch(HeaderSpec header, List items, BodyCodec source, String label) {
        this.header = header;
        this.items = items;
        this.source = source;
        this.label = label;
    }
}
