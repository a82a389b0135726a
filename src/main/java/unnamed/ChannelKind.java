package unnamed;

/**
 * The kind of a ParcelableRecord, parcelled by ordinal. No file of the project names a kind, so none is declared.
 */
public enum ChannelKind {
}
