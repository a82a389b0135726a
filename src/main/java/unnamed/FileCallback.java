/*
 * Callback given a data item, a target file and options, returning a boolean result.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileCallback<T> {
	boolean accept(
			T data,
			File file,
			Options options);
}
