package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Glide's package-private engine.EngineKey: the in-memory key of a load, equal only when every part of it is equal.
 */
public class EngineKey {
    public final List<Object> parts;

    public EngineKey(Object model, Key signature, int width, int height,
                     Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                     Class<?> transcodeClass, Options options) {
        parts = Arrays.asList(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineKey && parts.equals(((EngineKey) o).parts);
    }

    @Override
    public int hashCode() {
        return parts.hashCode();
    }
}
