/*
 * Builds the EngineKey that identifies one load from its model, signature, target size,
 * transformations, source and transcode classes and options, passing each argument straight to the
 * EngineKey constructor.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class EngineFactory {
    public EngineKey build(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> sourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new EngineKey(model, signature, width, height, transformations, sourceClass, transcodeClass, options);
    }
}
