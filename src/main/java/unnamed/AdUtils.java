/*
 * Gathers static helpers for several jobs: reading unsigned and fixed-point numbers from
 * ByteBuffers, guarding decimal parsing, mapping ad request extras to codes, theme and XML
 * attribute lookups, Parcel writing, and bit-level parsing of audio headers and descriptors
 * through a shared BitReader whose read order must match the stream. The audio parsers fill an
 * AudioConfig in place or return an AdtsHeader, and writeFrameHeader emits a header in the form
 * that parseAdtsHeader's escaped-size path reads. getAudioManager keeps one static AudioManager
 * under the class lock. Subclasses must implement the abstract compare-and-set and waiter hooks.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.RoundedCorner;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public abstract class AdUtils {
    /**
     * Indexed by the 4-bit rate index in parseAdtsHeader; its 14 entries cover indexes 0 to 13.
     */
    public static final int[] FREQUENCY_TABLE = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    /**
     * Shared cache for getAudioManager, read and written there under the AdUtils class lock.
     */
    public static AudioManager audioManager = null;
    public static final ObjectPool sharedPool = new ObjectPool(3);
    public static final BoundedQueue sharedQueue = new BoundedQueue(4);
    public static final zy3 sharedCache = new zy3(11);

    /**
     * Reads two unsigned 32-bit words, high word first. The result fits a long only while the high
     * word's top bit is clear, e.g. high 0x7FFFFFFF passes but 0x80000000 shifts to a negative
     * long and throws, after only 4 bytes have been consumed.
     */
    public static long readUInt64(ByteBuffer byteBuffer) {
        long high = readUInt32(byteBuffer) << 32;
        if (high >= 0) {
            return readUInt32(byteBuffer) + high;
        }
        throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
    }

    /**
     * ByteBuffer.getInt is signed, so negatives are lifted by 2^32: bytes FF FF FF FF read as -1
     * and return 4294967295.
     */
    public static long readUInt32(ByteBuffer byteBuffer) {
        long value = byteBuffer.getInt();
        return value < 0 ? value + 4294967296L : value;
    }

    /**
     * Rejects strings longer than 10000 characters before parsing, then rejects results whose
     * scale is 10000 or more in either sign, e.g. "1E-20000" has scale 20000 and "1E+20000" has
     * scale -20000; the cast to long keeps Math.abs from overflowing at Integer.MIN_VALUE.
     */
    public static BigDecimal parseBigDecimal(String number) {
        checkNumberLength(number);
        BigDecimal bigDecimal = new BigDecimal(number);
        long scale = Math.abs((long) bigDecimal.scale());
        if (scale < 10000L) {
            return bigDecimal;
        }
        throw new NumberFormatException("Number has unsupported scale: ".concat(number));
    }

    /**
     * Only the first 30 characters go into the message, and the length check guarantees at least
     * that many exist; the extra capacity of 28 is the combined length of the two literals passed
     * along with the prefix.
     */
    public static void checkNumberLength(String number) {
        if (number.length() > 10000) {
            String prefix = number.substring(0, 30);
            int capacity = prefix.length() + 28;
            String message = zq.buildString(new StringBuilder(capacity), "Number string too large: ", prefix, "...");
            throw new NumberFormatException(message);
        }
    }

    /**
     * A null request yields "unspecified"; otherwise the raw extras value is returned unmapped,
     * unlike normalizeRequesterType.
     */
    public static String getQueryInfoType(AdRequestInfo adRequestInfo) {
        return adRequestInfo != null ? adRequestInfo.extras.getString("query_info_type") : "unspecified";
    }

    /**
     * Reads query_info_type from the nested adapter bundle when present, else from the bundle
     * itself. requester_type_0 maps to 1 and requester_type_N for N from 1 to 8 maps to N+2, e.g.
     * requester_type_5 gives 7; 2 is kept for an empty, missing or unknown value, so no known
     * string yields 2.
     */
    public static int getRequesterType(Bundle bundle) {
        Bundle adapterExtras = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        if (adapterExtras == null) {
            adapterExtras = bundle;
        }
        String queryInfoType = adapterExtras.getString("query_info_type");
        if (!TextUtils.isEmpty(queryInfoType)) {
            switch (queryInfoType) {
                case "requester_type_0":
                    return 1;
                case "requester_type_1":
                    return 3;
                case "requester_type_2":
                    return 4;
                case "requester_type_3":
                    return 5;
                case "requester_type_4":
                    return 6;
                case "requester_type_5":
                    return 7;
                case "requester_type_6":
                    return 8;
                case "requester_type_7":
                    return 9;
                case "requester_type_8":
                    return 10;
                default:
                    break;
            }
        }
        return 2;
    }

    /**
     * Strips the requester_type_ prefix for the nine known values, e.g. requester_type_3 becomes
     * "3"; any other non-empty string passes through unchanged, and null or empty gives
     * "unspecified".
     */
    public static String normalizeRequesterType(String requesterType) {
        if (TextUtils.isEmpty(requesterType)) {
            return "unspecified";
        }
        switch (requesterType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return requesterType;
        }
    }

    /**
     * Codes by precedence: an app-open slot is 2 whatever its request holds; otherwise 1 with
     * neither adContent nor contentUrl, 3 with adContent only, 4 with contentUrl only and 5 with
     * both.
     */
    public static int getAdFormatType(AdSlot adSlot) {
        if (adSlot.appOpen) {
            return 2;
        }
        AdRequestInfo request = adSlot.request;
        AdContent adContent = request.adContent;
        String contentUrl = request.contentUrl;
        if (adContent == null && contentUrl == null) {
            return 1;
        }
        if (adContent == null || contentUrl == null) {
            return adContent != null ? 3 : 4;
        }
        return 5;
    }

    // Accepts only values that fit in an unsigned byte.
    public static byte toByteExact(long value) {
        // The shift keeps the sign, so negative values fail as well; 255 passes and casts to the
        // byte -1, while 256 fails.
        lg5.checkValue(value, "out of range: %s", value >> 8 == 0L);
        return (byte) (int) value;
    }

    /**
     * Lowercases both sides with Locale.ROOT so the result does not depend on the device locale;
     * null entries are skipped and the first match ends the scan.
     */
    public static boolean containsIgnoreCase(String name, ArrayList list) {
        int size = list.size();
        int index = 0;
        while (index < size) {
            String item = (String) list.get(index);
            index++;
            if (item != null && item.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries "Project 1", "Project 2" and so on, case-insensitively, and returns the name for the
     * first number not taken; with ["project 1", "Project 3"] it stops at 2.
     */
    public static String nextProjectName(ArrayList list) {
        int number = 1;
        while (true) {
            if (!containsIgnoreCase("Project " + number, list)) {
                return gt0.concatWithNumber(number, "Project ");
            }
            number++;
        }
    }

    /**
     * Returns the attribute id itself, not the resource it resolves to, when the theme maps it to
     * a resource; an attribute the theme lacks leaves resourceId 0 and yields the fallback.
     */
    public static int resolveAttrOrDefault(Context context, int attr, int fallback) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId != 0 ? attr : fallback;
    }

    /**
     * Without a theme, attributes come from the plain Resources and theme references stay
     * unresolved; with one, no default style attribute or style resource is applied.
     */
    public static TypedArray obtainStyledAttrs(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    /**
     * Checks only the android namespace, so an attribute of the same name in another namespace
     * does not count.
     */
    public static boolean hasAndroidAttribute(XmlPullParser xmlPullParser, String name) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * When the attribute is absent from the XML, or inflating the referenced resource throws or
     * yields null, the result is the default built on the last line; a failure is logged, not
     * rethrown. Only values outside the color types reach the resource-id inflation path.
     */
    public static TelemetryStore loadComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String name, int index) {
        if (hasAndroidAttribute(xmlPullParser, name)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Types 28..31 are plain color values.
            if (type < 28 || type > 31) {
                TelemetryStore telemetryStore = null;
                int resourceId = typedArray.getResourceId(index, 0);
                try {
                    telemetryStore = TelemetryStore.inflate(typedArray.getResources(), resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }
                if (telemetryStore != null) {
                    return telemetryStore;
                }
            } else {
                return new TelemetryStore(null, null, typedValue.data, 2);
            }
        }
        return new TelemetryStore(null, null, 0, 2);
    }

    /**
     * Returns null below API 31, when no corner comes back, or when the raw position is outside 0
     * to 3, which is also logged; positions 0 to 3 are passed on unchanged.
     */
    public static CornerInfo getRoundedCorner(Display display, int cornerPosition) {
        int position;
        if (Build.VERSION.SDK_INT >= 31) {
            RoundedCorner corner = d8.getCorner(display, cornerPosition);
            if (corner != null) {
                int rawPosition = d8.getPosition(corner);
                if (rawPosition != 0) {
                    if (rawPosition != 1) {
                        if (rawPosition != 2) {
                            if (rawPosition != 3) {
                                InsetsListener.logError(gt0.concatWithNumber(rawPosition, "Invalid position: "));
                                return null;
                            }
                            position = 3;
                        } else {
                            position = 2;
                        }
                    } else {
                        position = 1;
                    }
                } else {
                    position = 0;
                }
                return new CornerInfo(position, d8.getRadius(corner), d8.getCenter(corner));
            }
            return null;
        }
        return null;
    }

    /**
     * Writes a 1 marker before the contents or a lone 0 for null, so the reader must read that int
     * before the object; write flags are always 0.
     */
    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * Each call advances the reader, so reads must follow the bitstream order exactly. The 5-bit
     * value is stored as profile only while profile is still -1, only if it is 15 or less, and
     * only when the 3-bit mode is 0 or 1; e.g. a value of 20 is read but never stored.
     */
    public static void parseSpecificConfig(BitReader bitReader, AudioConfig audioConfig) throws ad2 {
        int profileValue = bitReader.readBits(5);
        bitReader.skipBits(2);
        if (bitReader.readBit()) {
            bitReader.skipBits(5);
        }
        // Values 7 to 10 are followed by padding up to the next byte boundary.
        if (profileValue >= 7 && profileValue <= 10) {
            bitReader.alignToByte();
        }
        if (bitReader.readBit()) {
            int mode = bitReader.readBits(3);
            if (audioConfig.profile == -1 && profileValue >= 0 && profileValue <= 15 && (mode == 0 || mode == 1)) {
                audioConfig.profile = profileValue;
            }
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * An 8-bit count allows up to 255 entries. With the compact flag each entry skips a fixed 24
     * bits after its optional 5; otherwise an entry may set channelCount from 6 bits plus one,
     * giving 1 to 64, and a later entry overwrites an earlier one.
     */
    public static void parseDescriptorFields(BitReader bitReader, AudioConfig audioConfig) throws ad2 {
        bitReader.skipBits(2);
        boolean compact = bitReader.readBit();
        int count = bitReader.readBits(8);
        for (int i = 0; i < count; i++) {
            bitReader.skipBits(2);
            if (bitReader.readBit()) {
                bitReader.skipBits(5);
            }
            if (compact) {
                bitReader.skipBits(24);
            } else {
                if (bitReader.readBit()) {
                    if (!bitReader.readBit()) {
                        bitReader.skipBits(4);
                    }
                    audioConfig.channelCount = bitReader.readBits(6) + 1;
                }
                bitReader.skipBits(4);
            }
        }
        if (bitReader.readBit()) {
            bitReader.skipBits(3);
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * The 6-bit length counts bytes, so it is multiplied by 8 before skipping, e.g. 5 skips 40
     * bits; 0, 1 and 43 to 63 throw instead.
     */
    public static void skipLanguageTag(BitReader bitReader) throws ad2 {
        int tagBytes = bitReader.readBits(6);
        int tagBits = tagBytes * 8;
        if (tagBytes >= 2 && tagBytes <= 42) {
            bitReader.skipBits(tagBits);
            return;
        }
        throw ad2.b(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(tagBytes)));
    }

    /**
     * Nothing is queued when the flag is off; when it is on, the work runs on the background pool
     * and the caller does not wait for it.
     */
    public static void logEvent(EventSink eventSink, String event, Pair... pairs) {
        if (((Boolean) ConfigHolder.INSTANCE.flagProvider.getValue(AdFlags.LOG_AD_EVENTS)).booleanValue()) {
            ThreadPools.BACKGROUND.execute(new LogEventTask(eventSink, event, pairs, 15, false));
        }
    }

    /**
     * Assembles the 4 bytes big-endian into a signed int whatever the buffer's byte order; the
     * masks drop the sign extension each byte gets when promoted. Dividing by 2^30 gives a value
     * from -2 to just under 2, e.g. 40 00 00 00 yields 1.0 and C0 00 00 00 yields -1.0.
     */
    public static double readFixed2Dot30(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[4];
        byteBuffer.get(bytes);
        return ((bytes[3] & 0xff) | ((bytes[0] << 24) & (-16777216)) | ((bytes[1] << 16) & 16711680) | ((bytes[2] << 8) & 65280)) / 1.073741824E9d;
    }

    /**
     * Same assembly as readFixed2Dot30 but divided by 2^16, e.g. 00 01 80 00 is 98304, giving 1.5.
     */
    public static double readFixed16Dot16(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[4];
        byteBuffer.get(bytes);
        return ((bytes[3] & 0xff) | ((bytes[0] << 24) & (-16777216)) | ((bytes[1] << 16) & 16711680) | ((bytes[2] << 8) & 65280)) / 65536.0d;
    }

    /**
     * The class lock is held for the whole lookup, including the wait on the executor, so
     * concurrent callers run one at a time. On the main thread or a thread without a looper the
     * system service is fetched directly; a null result on either path ends in the
     * NullPointerException from throw null.
     */
    public static AudioManager getAudioManager(Context context) {
        AudioManager result;
        synchronized (AdUtils.class) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                audioManager = null;
            }
            AudioManager cached = audioManager;
            if (cached != null) {
                return cached;
            }
            Looper myLooper = Looper.myLooper();
            if (myLooper == null || myLooper == Looper.getMainLooper()) {
                audioManager = (AudioManager) applicationContext.getSystemService("audio");
                AudioManager systemService = audioManager;
                if (systemService != null) {
                    return systemService;
                }
                throw null;
            }
            // On a background looper the manager is created on the executor and awaited.
            CompletionLatch completionLatch = new CompletionLatch();
            ScreenSize.getExecutor().execute(new AudioManagerTask(27, applicationContext, completionLatch));
            completionLatch.await();
            result = audioManager;
            if (result == null) {
                throw null;
            }
        }
        return result;
    }

    /**
     * Fields are read in a fixed order: 16-bit sync word, 16-bit size, an optional 24-bit size, a
     * 2-bit field with optional continuation, a 10-bit counter, an optional 3-bit value, the rate
     * bit and a 4-bit index.
     */
    public static AdtsHeader parseAdtsHeader(BitReader bitReader) {
        int syncWord = bitReader.readBits(16);
        int frameSize = bitReader.readBits(16);
        int headerSize = 4;
        // 65535 is an escape: the real size follows in 24 bits and the header counts 7 bytes
        // instead of 4, e.g. size 1000 gives a total of 1004 while an escaped 70000 gives 70007;
        // one sync word value adds 2 more.
        if (frameSize == 65535) {
            headerSize = 7;
            frameSize = bitReader.readBits(24);
        }
        int totalSize = frameSize + headerSize;
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // A value of 3 is followed by 2-bit groups repeated while their continuation bit is set;
        // they are read and discarded.
        if (bitReader.readBits(2) == 3) {
            do {
                bitReader.readBits(2);
            } while (bitReader.readBit());
        }
        int sequenceCounter = bitReader.readBits(10);
        if (bitReader.readBit() && bitReader.readBits(3) > 0) {
            bitReader.skipBits(2);
        }
        int[] table = FREQUENCY_TABLE;
        int sampleRate = 48000;
        // A set bit selects 48000 and a clear bit 44100.
        if (true != bitReader.readBit()) {
            sampleRate = 44100;
        }
        int rateIndex = bitReader.readBits(4);
        int sampleCount = 0;
        // At 44100 only index 13 has a count; at 48000 indexes 0 to 13 read the table, and index
        // 14 or 15, or any other index at 44100, leaves 0.
        if (sampleRate == 44100 && rateIndex == 13) {
            sampleCount = table[13];
        } else if (sampleRate == 48000 && rateIndex < 14) {
            int count = table[rateIndex];
            // Some indexes gain one extra sample at certain steps of a five-step cycle of the
            // counter, e.g. index 8 with counter 7 (7 % 5 = 2) gives 800 + 1 = 801, while counter
            // 5 leaves 800.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (rateIndex == 3 || rateIndex == 8) {
                        count++;
                    }
                    break;
                case 2:
                    if (rateIndex == 8 || rateIndex == 11) {
                        count++;
                    }
                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        count++;
                    }
                    break;
                default:
                    break;
            }
            sampleCount = count;
        }
        return new AdtsHeader(sampleRate, totalSize, sampleCount, false);
    }

    /**
     * An empty source returns target untouched; otherwise a non-mutable target is replaced by its
     * copy() before checkMutable and putAll run, so the returned map may not be the target object.
     */
    public static final MutableMapField mergeMaps(Object target, Object source) {
        MutableMapField merged = (MutableMapField) target;
        AbstractMap sourceMap = (MutableMapField) source;
        if (!sourceMap.isEmpty()) {
            if (!merged.mutable) {
                merged = merged.copy();
            }
            merged.checkMutable();
            if (!sourceMap.isEmpty()) {
                merged.putAll(sourceMap);
            }
        }
        return merged;
    }

    /**
     * Writes a fixed 4-byte prefix whose bytes 2 and 3 are 0xFF, which parseAdtsHeader reads as
     * the 65535 escape, then frameSize big-endian in 3 bytes; only its low 24 bits are kept, e.g.
     * 0x012345 becomes 01 23 45.
     */
    public static void writeFrameHeader(int frameSize, BufferWriter bufferWriter) {
        bufferWriter.reserve(7);
        byte[] buffer = bufferWriter.buffer;
        buffer[0] = -84;
        buffer[1] = 64;
        buffer[2] = -1;
        buffer[3] = -1;
        buffer[4] = (byte) ((frameSize >> 16) & 255);
        buffer[5] = (byte) ((frameSize >> 8) & 255);
        buffer[6] = (byte) (frameSize & 255);
    }

    public static StateObserver observeState(StateSource stateSource) {
        StateObserver stateObserver = new StateObserver();
        stateObserver.source = stateSource;
        stateSource.subscribe(StateKeys.INSTANCE, new StateListener(3, stateObserver));
        return stateObserver;
    }

    /**
     * Subclasses implement these compare-and-set and link-setting hooks for PendingResult and
     * WaitingThread fields; the three boolean methods take the expected old value and its
     * replacement.
     */
    public abstract boolean compareAndSetCallbacks(PendingResult result, CallbackEntry expected, CallbackEntry update);

    public abstract boolean compareAndSetValue(PendingResult result, Object expected, Object update);

    public abstract boolean compareAndSetWaiters(PendingResult result, WaitingThread expected, WaitingThread update);

    public abstract void setNextWaiter(WaitingThread waiter, WaitingThread next);

    public abstract void setWaiterThread(WaitingThread waiter, Thread thread);
}
