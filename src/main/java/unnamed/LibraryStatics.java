/*
 * Gathers static helpers: integer-array conversion and string parsing, byte-order and big-endian
 * reads, crypto parameter checks, file copy and delete, cached device-feature queries, main-thread
 * access, tooltips, an AAC AudioSpecificConfig parser, and a ZIP end-of-central-directory search.
 * Most methods are standalone; the shared state is the Boolean feature caches, the cached main
 * thread and the lazily built main Handler, each filled on first use. The crypto checks throw
 * checked GeneralSecurityException subclasses through sneakyThrow, so callers see them without a
 * throws clause.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Statics of the libraries the app bundles (GMS, ExoPlayer, Tink, Guava and others). The program
 * calls none of them; its own device check is in AppUtils.
 */
public abstract class LibraryStatics {

    public static final MediaUtils bufferPool = new MediaUtils(15);
    public static CachedState samplingFrequencyCache;
    public static final int[] samplingFrequencies = new int[]{};
    public static final int[] channelConfigs = new int[]{};
    public static final SerialExecutor serialExecutor = new SerialExecutor(1);
    public static final HandlerPool handlerPool = new HandlerPool(9);
    public static final Object mainLock = new Object();
    public static volatile Handler mainHandler;
    public static Thread mainThread;
    /**
     * Feature caches: null means the PackageManager has not been asked yet; once set, the answer
     * is kept for the life of the process.
     */
    public static Boolean hasWatchFeature;
    public static Boolean hasGoogleFeature;
    public static Boolean hasServicesUpdaterFeature;
    public static Boolean hasFeatureM;
    public static Boolean hasFeatureN;
    public static Boolean hasFeatureO;

    /**
     * Returns a new int array in both branches. An IntArrayView is copied straight from its
     * backing range [start, end); any other collection is unboxed element by element.
     */
    public static int[] toIntArray(AbstractCollection collection) {
        int[] copyOfRange;
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            copyOfRange = Arrays.copyOfRange(view.array, view.start, view.end);
        } else {
            Object[] array = collection.toArray();
            int length = array.length;
            int[] values = new int[length];
            for (int i = 0; i < length; i++) {
                Object element = array[i];
                // Calling getClass() on a null element throws NullPointerException before the
                // unboxing cast runs.
                element.getClass();
                values[i] = ((Number) element).intValue();
            }
            copyOfRange = values;
        }
        return copyOfRange;
    }

    /**
     * No arguments give the shared empty list; otherwise an IntArrayView spans the whole array,
     * from 0 to length.
     */
    public static List asList(int... values) {
        int length = values.length;
        if (length == 0) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayView(0, length, values);
    }

    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            return;
        }
        Checks.invalidArgument("ByteBuffer byte order must be little endian");
    }

    /**
     * Returns the decimal value of an optional leading '-' followed only by digits, or null for
     * empty text, a lone "-", any other character, or a value outside int range. Trace "-12":
     * index moves past '-', '1' gives accumulated -1, '2' gives -1*10-2 = -12, the string ends
     * with first == '-', so -12 is returned.
     */
    public static Integer parseInteger(String str) {
        str.getClass();
        Long parsed;
        parse: {
            if (!str.isEmpty()) {
                int index = 0;
                char first = str.charAt(0);
                if (first == '-') {
                    index = 1;
                }
                if (index != str.length()) {
                    int next = index + 1;
                    char digitChar = str.charAt(index);
                    byte digit;
                    // Characters at 128 or above count as non-digits; others are looked up in
                    // DigitTable, and only a result from 0 to 9 is accepted.
                    if (digitChar < 128) {
                        digit = DigitTable.values[digitChar];
                    } else {
                        digit = -1;
                    }
                    if (digit >= 0 && digit < 10) {
                        // Accumulated as a negative number so that Long.MIN_VALUE fits.
                        long accumulated = -digit;
                        while (true) {
                            if (next >= str.length()) {
                                if (first == '-') {
                                    parsed = accumulated;
                                    break parse;
                                }
                                // Without a minus sign, the negated value of Long.MIN_VALUE does
                                // not fit in a long, so "9223372036854775808" ends as null.
                                if (accumulated == Long.MIN_VALUE) {
                                    break;
                                }
                                parsed = -accumulated;
                                break parse;
                            }
                            int following = next + 1;
                            char nextChar = str.charAt(next);
                            byte nextDigit;
                            if (nextChar < 128) {
                                nextDigit = DigitTable.values[nextChar];
                            } else {
                                nextDigit = -1;
                            }
                            // The bound is Long.MIN_VALUE / 10 rounded toward zero. Any value
                            // below it would overflow when multiplied by 10, so parsing stops.
                            if (nextDigit < 0 || nextDigit >= 10 || accumulated < -922337203685477580L) {
                                break;
                            }
                            long scaled = accumulated * 10L;
                            long digitValue = nextDigit;
                            if (scaled < Long.MIN_VALUE + digitValue) {
                                break;
                            }
                            accumulated = scaled - digitValue;
                            next = following;
                        }
                    }
                }
            }
            parsed = null;
        }
        // A value that fits in a long but not in an int, such as 3000000000, fails this round-trip
        // test and gives null.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return parsed.intValue();
        }
        return null;
    }

    public static void checkHashAlgorithm(HashType hashType) {
        try {
            int ordinal = hashType.ordinal();
            // Only the constants with ordinals 2, 3 and 4 pass; every other hash type throws.
            if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
                throw new GeneralSecurityException("Unsupported hash: ".concat(String.valueOf(hashType.name())));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void copyDirectory(File source, File target) throws IOException {
        // Copying starts only if mkdirs creates the directory now. An existing target makes mkdirs
        // return false, so the error path runs instead.
        if (target.mkdirs()) {
            File[] children = source.listFiles();
            if (children != null) {
                int length = children.length;
                for (int i = 0; i < length; i++) {
                    File child = children[i];
                    // Only regular files directly inside source are copied, in 8 KiB chunks;
                    // subdirectories are passed over.
                    if (child.isFile()) {
                        File destination = new File(target, child.getName());
                        try (InputStream inputStream = new FileInputStream(child);
                             OutputStream fileOutputStream = new FileOutputStream(destination)) {
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                    }
                }
            }
            return;
        }
        ThreadUtils.error("Could not create ", target.getName());
    }

    public static Observable createStrategy(int i) {
        // A value of 1 gives an AlternateObservable; 0 and every other value give a
        // PrimaryObservable, both with argument 7.
        if (i != 0) {
            if (i != 1) {
                return new PrimaryObservable(7);
            }
            return new AlternateObservable(7);
        }
        return new PrimaryObservable(7);
    }

    /**
     * Children are removed before the file itself, because File.delete fails on a directory that
     * still has entries. A plain file has no listing (null), so only it is deleted. The result of
     * delete is not checked.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            int length = children.length;
            for (int i = 0; i < length; i++) {
                deleteRecursively(children[i]);
            }
        }
        file.delete();
    }

    public static boolean hasServicesUpdater(Context context) {
        if (hasServicesUpdaterFeature == null) {
            PackageManager packageManager = context.getPackageManager();
            // True only when both system features are present; the answer is cached in
            // hasServicesUpdaterFeature.
            hasServicesUpdaterFeature = Boolean.valueOf(packageManager.hasSystemFeature("com.google.android.feature.services_updater")
                    && packageManager.hasSystemFeature("cn.google.services"));
        }
        return hasServicesUpdaterFeature.booleanValue();
    }

    public static boolean isWatchDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (hasWatchFeature == null) {
            // Fills the watch-feature cache, but the value returned comes from isGoogleDevice and
            // the two PlatformUtils version checks, not from that cache.
            hasWatchFeature = Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
        }
        if (isGoogleDevice(context) && (!PlatformUtils.isAtLeastN() || PlatformUtils.isAtLeastO())) {
            return true;
        }
        return false;
    }

    public static void setTooltipText(View view, CharSequence charSequence) {
        // From API 26 the platform tooltip is used. Below that, a TooltipHandler pending on this
        // view is dropped, and empty text tears down the view's handlers.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewCompatApi.setTooltipText(view, charSequence);
            return;
        }
        TooltipHandler pending = TooltipHandler.pendingHandler;
        if (pending != null && pending.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            TooltipHandler active = TooltipHandler.activeHandler;
            if (active != null && active.anchor == view) {
                active.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The new handler is built for this view and text and is not kept in this method.
        new TooltipHandler(view, charSequence);
    }

    // MurmurHash3 mixing constants.
    public static int smear(int i) {
        // The long multiply followed by the int cast gives the same 32-bit product as an int
        // multiply; the result is then rotated left 15 bits and multiplied again.
        return Integer.rotateLeft((int) (((long) i) * -862048943), 15) * 461845907;
    }

    public static void writeMessageToFile(File file, SerializableMessage message) throws IOException, SerializationException {
        // The serialized message is written as UTF-8, and the writer is closed even if
        // serialization throws.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(MessageSerializer.serialize(message));
        }
    }

    public static int toIntExact(long value) {
        int i = (int) value;
        // For example, 4294967297 (2^32 + 1) casts to 1, which differs from the input, so the
        // check fails; in-range values pass unchanged.
        ArgumentChecks.check(value, "Out of range: %s", i == value);
        return i;
    }

    public static final ProtoList mutableListAt(long offset, Object obj) {
        ProtoList list;
        ProtoList current = (ProtoList) UnsafeAccess.getObject(offset, obj);
        // A list that is not flagged mutable is replaced in the object's field with a copy of
        // larger capacity, and later calls return that copy directly. For example, size 4 gives
        // capacity 8, and an empty list gives capacity 10.
        if (!((AbstractProtoList) current).mutable) {
            int size = current.size();
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            list = current.withCapacity(size);
            UnsafeAccess.putObject(offset, obj, list);
        } else {
            list = current;
        }
        return list;
    }

    public static RequestResult awaitResult(Context context, RequestConfig config, String primary, String secondary, RequestStats stats) {
        PendingRequest request = new PendingRequest(context, config, primary, secondary, stats);
        RequestResult result = null;
        try {
            // Waits up to 50 seconds for a result. An interrupt is logged with code 2009 and
            // leaves the result null; event 3004 is logged in every case.
            result = (RequestResult) request.results.poll(50000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            request.logEvent(2009, request.startTime, e);
        }
        request.logEvent(3004, request.startTime, null);
        if (result != null) {
            // A result with status 7 sets the shared RequestStats state to 3, and any other result
            // sets it to 2. A timeout leaves the state unchanged.
            if (result.status == 7) {
                RequestStats.state = 3;
            } else {
                RequestStats.state = 2;
            }
        }
        if (result == null) {
            // A timeout or interrupt yields an empty RequestResult, so callers never receive null.
            result = new RequestResult();
        }
        return result;
    }

    public static void checkAesKeySize(int i) {
        try {
            // The size is in bytes: 16 and 32 pass. Others are reported in bits, so 24 gives
            // "invalid key size 192".
            if (!(i == 16 || i == 32)) {
                throw new InvalidAlgorithmParameterException(String.format("invalid key size %d; only 128-bit and 256-bit AES keys are supported", new Object[]{Integer.valueOf(i * 8)}));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Values 7 and 8 are accepted on any version, 26 and 27 from SDK 31, and 30 from SDK 33;
     * everything else gives false.
     */
    public static boolean isFeatureSupported(int i) {
        if (i == 8 || i == 7) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 31 || !(i == 26 || i == 27)) {
            return Build.VERSION.SDK_INT >= 33 && i == 30;
        }
        return true;
    }

    public static boolean isMainThread(Thread thread) {
        if (mainThread == null) {
            // The main looper's thread is looked up once and cached, then compared by identity.
            mainThread = Looper.getMainLooper().getThread();
        }
        if (thread == mainThread) {
            return true;
        }
        return false;
    }

    public static boolean casUpdate(AtomicReferenceFieldUpdater updater, FutureBase target, Object expected, Object update) {
        // compareAndSet may fail even while the field still holds expected, so it is retried. Only
        // when the field holds a different value does the method return false.
        while (!updater.compareAndSet(target, expected, update)) {
            if (updater.get(target) != expected && updater.get(target) != expected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clamps to the int range, so 3000000000 gives Integer.MAX_VALUE and -3000000000 gives
     * Integer.MIN_VALUE.
     */
    public static int saturatedCast(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /**
     * Reads an AAC AudioSpecificConfig. The returned builder carries the sample rate in type, the
     * channel count in value, and the first object type as text in name.
     */
    public static ConfigBuilder parseAudioSpecificConfig(BitReader reader, boolean parseDetails) throws MediaParseException {
        int audioObjectType = reader.readBits(5);
        // An object type of 31 is the escape code: 6 more bits follow, and 32 is added to them.
        if (audioObjectType == 31) {
            audioObjectType = reader.readBits(6) + 32;
        }
        int sampleRate = parseSamplingFrequencyIndex(reader);
        int channelConfig = reader.readBits(4);
        String objectTypeString = StringBuilders.appendToString(new StringBuilder(String.valueOf(audioObjectType).length() + 8), "", audioObjectType);
        // Types 5 and 29 are the SBR and PS extensions. For these, the sample rate and object type
        // are read again, and the later values replace the earlier ones for the checks below.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = parseSamplingFrequencyIndex(reader);
            audioObjectType = reader.readBits(5);
            if (audioObjectType == 31) {
                audioObjectType = reader.readBits(6) + 32;
            }
            if (audioObjectType == 22) {
                channelConfig = reader.readBits(4);
            }
        }
        if (parseDetails) {
            // Accepted types are 1 to 4, 6, 7, 17 and 19 to 23; any other type is rejected as
            // unsupported.
            if ((audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4 && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17)
                    && ((audioObjectType < 19 || audioObjectType > 23) && audioObjectType != 20)) {
                int length = String.valueOf(audioObjectType).length();
                StringBuilder message = new StringBuilder(length + 31);
                message.append("Unsupported audio object type: ");
                message.append(audioObjectType);
                throw MediaParseException.unsupported(message.toString());
            }
            if (reader.readBit()) {
                PlatformUtils.logWarning("", "Unexpected frameLengthFlag = 1");
            }
            if (reader.readBit()) {
                // When dependsOnCoreCoder is set, the 14-bit core coder delay is skipped.
                reader.skipBits(14);
            }
            boolean extensionFlag = reader.readBit();
            // Channel configuration 0 has no channel count to look up, so parsing ends here with
            // null.
            if (channelConfig == 0) {
                Checks.fail();
                return null;
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                reader.skipBits(3);
            }
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    reader.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    reader.skipBits(3);
                }
                reader.skipBits(1);
            }
            // Error-resilient types carry a 2-bit epConfig; values 2 and 3 are rejected.
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = reader.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw MediaParseException.unsupported(new StringBuilder(Capacities.withDigits(epConfig, 22))
                                .append("Unsupported epConfig: ").append(epConfig).toString());
                    }
                    break;
                default:
                    break;
            }
        }
        int channelCount = channelConfigs[channelConfig];
        // A table entry of -1 marks a channel configuration with no known count, so the header is
        // treated as malformed.
        if (channelCount != -1) {
            ConfigBuilder config = new ConfigBuilder();
            config.type = sampleRate;
            config.value = channelCount;
            config.name = objectTypeString;
            return config;
        }
        throw MediaParseException.malformed(null, null);
    }

    /**
     * The index is 4 bits. Index 15 is followed by an explicit 24-bit frequency, and at least 24
     * bits must remain for it. Indices 0 to 12 map through the table, and 13 and 14 are malformed.
     */
    public static int parseSamplingFrequencyIndex(BitReader reader) throws MediaParseException {
        int index = reader.readBits(4);
        if (index == 15) {
            if (reader.bitsLeft() < 24) {
                throw MediaParseException.malformed(null, "AAC header insufficient data");
            }
            return reader.readBits(24);
        } else if (index < 13) {
            return samplingFrequencies[index];
        } else {
            throw MediaParseException.malformed(null, "AAC header wrong Sampling Frequency Index");
        }
    }

    public static Handler getMainHandler() {
        // Double-checked creation: the field is volatile, so a thread that sees it non-null also
        // sees a fully built Handler. The lock guards against two threads both creating one.
        if (mainHandler == null) {
            synchronized (mainLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static int readBigEndianInt(byte[] bytes) {
        boolean hasFourBytes;
        int length = bytes.length;
        if (length >= 4) {
            hasFourBytes = true;
        } else {
            hasFourBytes = false;
        }
        if (hasFourBytes) {
            // Only the first byte keeps its sign; the others are masked to 0–255. For example, {1,
            // 2, 3, 4} gives 0x01020304 = 16909060. Bytes after the fourth are ignored.
            return ((bytes[0] << 24) | ((bytes[1] & 255) << 16) | ((bytes[2] & 255) << 8) | (bytes[3] & 255));
        }
        Checks.invalidArgument(MessageFormatter.lenientFormat("array too small: %s < %s", length, 4));
        return 0;
    }

    public static void checkPublicExponent(BigInteger bigInteger) {
        // An exponent passes only if it is odd and greater than 65536: 65537 passes, 3 fails the
        // size check, and 65538 fails the odd check.
        if (bigInteger.testBit(0)) {
            if (bigInteger.compareTo(BigInteger.valueOf(65536)) <= 0) {
                SecurityErrors.fail("Public exponent must be greater than 65536.");
            }
        } else {
            SecurityErrors.fail("Public exponent must be odd.");
        }
    }

    public static boolean isGoogleDevice(Context context) {
        if (hasGoogleFeature == null) {
            hasGoogleFeature = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
        }
        return hasGoogleFeature.booleanValue();
    }

    public static void checkRsaModulusSize(int i) {
        try {
            // Sizes below 2048 always throw. Outside FIPS mode any larger size passes; in FIPS
            // mode only 2048 and 3072 do.
            if (i >= 2048) {
                if (!FipsMode.isEnabled()) {
                    return;
                }
                if (i != 2048 && i != 3072) {
                    throw new GeneralSecurityException(String.format("Modulus size is %d; only modulus size of 2048- or 3072-bit is supported in FIPS mode.", new Object[]{Integer.valueOf(i)}));
                }
                return;
            }
            throw new GeneralSecurityException(String.format("Modulus size is %d; only modulus size >= 2048-bit is supported", new Object[]{Integer.valueOf(i)}));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Pair findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i) throws IOException {
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // Reads the final 22 bytes plus up to i more. With a 100-byte file and i = 65535, the
        // whole file is read and bufferStart is 0.
        ByteBuffer buffer = ByteBuffer.allocate((int) Math.min((long) i, length - 22) + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStart = length - ((long) buffer.capacity());
        randomAccessFile.seek(bufferStart);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        int recordOffset = -1;
        if (capacity >= 22) {
            // Scans backward from the last offset where a 22-byte record fits. At each step,
            // commentLength is also the number of bytes after that record, so a match needs the
            // record's comment-length field, read unsigned via the char cast, to equal it.
            int maxOffset = capacity - 22;
            int min = Math.min(maxOffset, 65535);
            int commentLength = 0;
            while (true) {
                if (commentLength >= min) {
                    break;
                }
                int candidate = maxOffset - commentLength;
                // End of central directory record signature.
                if (buffer.getInt(candidate) == 101010256 && ((char) buffer.getShort(candidate + 20)) == commentLength) {
                    recordOffset = candidate;
                    break;
                }
                commentLength++;
            }
        }
        // No signature with a matching comment length means no record was found, so null is
        // returned.
        if (recordOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(recordOffset);
        ByteBuffer slice = buffer.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        // Returns a little-endian slice starting at the record, paired with the record's absolute
        // offset in the file.
        return Pair.create(slice, Long.valueOf(bufferStart + ((long) recordOffset)));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is unchecked, so any Throwable, checked or not, is rethrown unchanged;
        // the RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
