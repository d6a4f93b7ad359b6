package pw.selvivo.test.kafka;

/**
 * The key and the value of one captured record.
 */
public record RecordSnapshot(Object key, Object value) {
}
