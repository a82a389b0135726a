/*
 * Lazily creates and caches the Realtime Database and Storage handles that every FireData* writer
 * builds its paths from. The database handle turns on on-disk persistence and roots all data at
 * the "release" node. The storage handle is rooted at the top of the bucket.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class FireData {

    public static FirebaseDatabase mDatabase;
    public static FirebaseStorage mStorage;

    public static DatabaseReference refDatabase;
    public static StorageReference refStorage;

    /**
     * Setup runs only on a call that finds mDatabase null. Persistence must be enabled before the
     * instance is used for anything else, so setPersistenceEnabled runs before getReference. A
     * DatabaseException thrown during this setup is caught, and the method then returns whatever
     * refDatabase holds.
     */
    public static DatabaseReference getRefDatabase() {
        try {
            if (mDatabase == null) {
                mDatabase = FirebaseDatabase.getInstance();
                mDatabase.setPersistenceEnabled(true);
                refDatabase = mDatabase.getReference("release");
            }
        } catch (DatabaseException ex) {
            if (mDatabase == null) {
                mDatabase = FirebaseDatabase.getInstance();
                mDatabase.setPersistenceEnabled(true);
                refDatabase = mDatabase.getReference("release");
            }
        }
        return refDatabase;
    }

    /**
     * Follows the same lazy pattern for Storage, with no persistence step.
     */
    public static StorageReference getRefStorage() {
        if (mStorage == null) {
            mStorage = FirebaseStorage.getInstance();
            refStorage = mStorage.getReference();
        }
        return refStorage;
    }

}
