package unnamed;

/**
 * Made once when CobaActivity loads; nothing reads it and it does nothing.
 */
public class ActivityInitializer {
}
