/*
 * Declares a single lookup returning captured record snapshots for a given topic and key.
 */
package pw.selvivo.test.kafka;

import java.util.List;

public interface RecordCaptorAccess {
    List<RecordSnapshot> getRecords(String topic, Object key);
}
