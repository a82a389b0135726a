/*
 * Adapts an Android Parcel to VersionedParcel's read and write calls, storing each field as a
 * record made of a length, the field's key and its data. setOutputField opens a record with a
 * placeholder length. closeField, which the next setOutputField also calls, fills in that length
 * once the data is written. readField walks the records from readOffset, skipping each by its
 * length, until the wanted key turns up, and leaves the parcel at that field's data.
 * createSubParcel gives a nested view over the same parcel and caches, bounded by the field being
 * read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelImpl extends VersionedParcel {
  /**
   * Maps each key written to the offset of its record's length slot, so closeField can go back and
   * patch it.
   */
  public final SparseIntArray keyOffsets = new SparseIntArray();
  public final Parcel parcel;
  public final int startOffset;
  public final int endOffset;
  public final String indent;

  /**
   * Key of the field being written; -1 while none is open.
   */
  public int currentKey = -1;
  /**
   * Offset of the next record header to read; it starts at startOffset.
   */
  public int readOffset = 0;
  /**
   * Key of the last record header read; -1 before any has been read.
   */
  public int nextKey = -1;

  public ParcelImpl(Parcel parcel) {
    // A top-level view spans from the current data position to the end of the parcel's data, with
    // fresh caches.
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String,Method>(), new ArrayMap<String,Method>(), new ArrayMap<String,Class>());
  }

  public ParcelImpl(Parcel parcel, int startOffset, int endOffset, String indent,
             ArrayMap<String,Method> methodCache, ArrayMap<String,Method> getterCache, ArrayMap<String,Class> classCache) {
    super(methodCache, getterCache, classCache);
    this.parcel = parcel;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.readOffset = this.startOffset;
    this.indent = indent;
  }

  @Override
  public void closeField() {
    if (currentKey < 0) {
      return;
    }
    int startOffset = keyOffsets.get(currentKey);
    int endOffset = parcel.dataPosition();
    // The length slot written by setOutputField is patched here. A field begun at 100 with the data
    // position now at 120 gets 20 written at 100, and writing resumes at 120.
    parcel.setDataPosition(startOffset);

    // The length counts the 8-byte header too, because it is measured from the header's own
    // offset.
    int byteLength = endOffset - startOffset;
    parcel.writeInt(byteLength);
    parcel.setDataPosition(endOffset);
  }

  @Override
  public void writeCharSequence(CharSequence seq) {
    TextUtils.writeToParcel(seq, parcel, 0);
  }

  @Override
  public void writeParcelable(Parcelable parcelable) {
    parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public void writeInt(int value) {
    parcel.writeInt(value);
  }

  @Override
  public void writeBoolean(boolean flag) {
    // Stored as an int, 1 for true and 0 for false; readBoolean treats any non-zero value as true.
    parcel.writeInt(flag ? 1 : 0);
  }

  @Override
  public void writeByteArray(byte[] data) {
    if (data != null) {
      parcel.writeInt(data.length);
      parcel.writeByteArray(data);
    } else {
      // A length of -1 marks a null array. readByteArray turns any negative length back into null.
      parcel.writeInt(-1);
    }
  }

  @Override
  public void writeString(String s) {
    parcel.writeString(s);
  }

  @Override
  public void writeByteArray(byte[] data, int offset, int len) {
    if (data != null) {
      // The length prefix is len, not data.length, so only the slice is read back.
      parcel.writeInt(len);
      parcel.writeByteArray(data, offset, len);
    } else {
      parcel.writeInt(-1);
    }
  }

  @Override
  public void writeLong(long value) {
    parcel.writeLong(value);
  }

  @Override
  public void writeFloat(float value) {
    parcel.writeFloat(value);
  }

  @Override
  public void writeDouble(double value) {
    parcel.writeDouble(value);
  }

  @Override
  public void writeStrongBinder(IBinder binder) {
    parcel.writeStrongBinder(binder);
  }

  @Override
  public void writeStrongInterface(IInterface iface) {
    parcel.writeStrongInterface(iface);
  }

  @Override
  public void writeBundle(Bundle bundle) {
    parcel.writeBundle(bundle);
  }

  @Override
  public boolean readField(int targetKey) {
    // walk the field headers until the requested key is reached or passed
    while (readOffset < endOffset) {
      if (nextKey == targetKey) {
        return true;
      }
      // keys are compared as strings; once past the target it is not present
      if (String.valueOf(nextKey).compareTo(String.valueOf(targetKey)) > 0) {
        // For example, with nextKey 2 and target 10, "2" sorts after "10", so the search stops
        // here.
        return false;
      }

      // Each stored length includes its header, so readOffset plus byteLength lands on the next
      // record. After the two reads the parcel sits at this record's data, ready for the caller
      // once the key matches.
      parcel.setDataPosition(readOffset);
      int byteLength = parcel.readInt();
      nextKey = parcel.readInt();
      readOffset = readOffset + byteLength;
    }
    return nextKey == targetKey;
  }

  @Override
  public VersionedParcel createSubParcel() {
    int startOffset = parcel.dataPosition();
    // If readField has moved readOffset, the sub-view ends where the current field ends, since
    // readOffset already points at the next header. Otherwise, as when writing, it keeps the
    // parent's end.
    int endOffset = readOffset == this.startOffset ? this.endOffset : readOffset;
    // Nested views share the parcel and the three caches, and indent two more spaces.
    return new ParcelImpl(parcel, startOffset, endOffset, indent + "  ", mReadCache, mWriteCache, mParcelizerCache);
  }

  @Override
  public void setOutputField(int key) {
    // The previous field is closed first, so its length is patched before a new header starts.
    closeField();
    currentKey = key;

    int startOffset = parcel.dataPosition();
    keyOffsets.put(currentKey, startOffset);

    // This 0 is a placeholder that closeField overwrites with the field's length.
    writeInt(0);
    writeInt(key);
  }

  @Override
  public int readInt() {
    return parcel.readInt();
  }

  @Override
  public String readString() {
    return parcel.readString();
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    // The class loader of ParcelImpl is used to resolve the Parcelable's class; readBundle does
    // the same.
    return parcel.readParcelable(ParcelImpl.class.getClassLoader());
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public byte[] readByteArray() {
    // The length prefix written by writeByteArray sizes the array, and Parcel.readByteArray then
    // fills it from the parcel's own length-tagged copy.
    int expectedBytes = parcel.readInt();
    if (expectedBytes < 0) {
      return null;
    }
    byte[] targetArray = new byte[expectedBytes];
    parcel.readByteArray(targetArray);
    return targetArray;
  }

  @Override
  public boolean readBoolean() {
    int intValue = parcel.readInt();
    return intValue != 0;
  }

  @Override
  public long readLong() {
    return parcel.readLong();
  }

  @Override
  public float readFloat() {
    return parcel.readFloat();
  }

  @Override
  public double readDouble() {
    return parcel.readDouble();
  }

  @Override
  public IBinder readStrongBinder() {
    return parcel.readStrongBinder();
  }

  @Override
  public Bundle readBundle() {
    return parcel.readBundle(ParcelImpl.class.getClassLoader());
  }
}
