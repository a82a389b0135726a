package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Fields are framed: each starts with a header holding its byte length (header included) and its
 * key, and readers skip from header to header.
 */
public class ParcelImpl extends ParcelBase {
  public final SparseIntArray keyOffsets = new SparseIntArray();
  public final Parcel parcel;
  public final int startOffset;
  public final int endOffset;
  public final String indent;

  public int currentKey = -1;
  public int readOffset = 0;
  public int nextKey = -1;

  public ParcelImpl(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyValueMap<String,Method>(), new KeyValueMap<String,Method>(), new KeyValueMap<String,Class>());
  }

  public ParcelImpl(Parcel parcel, int startOffset, int endOffset, String indent,
             KeyValueMap<String,Method> methodCache, KeyValueMap<String,Method> getterCache, KeyValueMap<String,Class> classCache) {
    super(methodCache, getterCache, classCache);
    this.parcel = parcel;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.readOffset = this.startOffset;
    this.indent = indent;
  }

  @Override
  public void endPendingWrite() {
    if (currentKey < 0) {
      return;
    }
    int startOffset = keyOffsets.get(currentKey);
    int endOffset = parcel.dataPosition();
    // The length slot written by startField is patched here. A field begun at 100 with the data
    // position now at 120 gets 20 written at 100, and writing resumes at 120.
    parcel.setDataPosition(startOffset);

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
    parcel.writeInt(flag ? 1 : 0);
  }

  @Override
  public void writeBytes(byte[] data) {
    if (data != null) {
      parcel.writeInt(data.length);
      parcel.writeByteArray(data);
    } else {
      // A length of -1 marks a null array. readBytes turns any negative length back into null.
      parcel.writeInt(-1);
    }
  }

  @Override
  public void writeString(String s) {
    parcel.writeString(s);
  }

  @Override
  public boolean seekToField(int targetKey) {
    // walk the field headers until the requested key is reached or passed
    while (readOffset < endOffset) {
      if (nextKey == targetKey) {
        return true;
      }
      // keys are compared as strings; once past the target it is not present
      if (String.valueOf(nextKey).compareTo(String.valueOf(targetKey)) > 0) {
        return false;
      }

      parcel.setDataPosition(readOffset);
      int byteLength = parcel.readInt();
      nextKey = parcel.readInt();
      readOffset = readOffset + byteLength;
    }
    return nextKey == targetKey;
  }

  @Override
  public ParcelBase createChild() {
    int startOffset = parcel.dataPosition();
    // A child ends at the next field header once one has been read. Otherwise it runs to the
    // parent's end.
    int endOffset = readOffset == this.startOffset ? this.endOffset : readOffset;
    return new ParcelImpl(parcel, startOffset, endOffset, indent + "  ", methodCache, getterCache, classCache);
  }

  @Override
  public void startField(int key) {
    endPendingWrite();
    currentKey = key;

    int startOffset = parcel.dataPosition();
    keyOffsets.put(currentKey, startOffset);

    // This 0 is a placeholder that endPendingWrite overwrites with the field's length.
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
    return parcel.readParcelable(ParcelImpl.class.getClassLoader());
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public byte[] readBytes() {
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
}
