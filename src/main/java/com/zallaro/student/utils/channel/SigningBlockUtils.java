/*
 * findSigningBlock locates the ZIP End of Central Directory through findCentralDirectoryOffset. It
 * then reads the 24-byte footer just before the central directory, checks the magic and the size,
 * reads the whole block and checks that the leading size matches. readIdValues then walks the
 * length-prefixed pairs in that returned buffer. readFully and sliceFromTo are shared helpers:
 * every buffer is little-endian, and buffers come back flipped with position 0. Any structural
 * mismatch raises SignatureNotFoundException instead of returning partial data.
 */
package com.zallaro.student.utils.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 查找并解析APK签名块（APK Signing Block）
 * <p>
 * The block sits right before the ZIP central directory: uint64 size, length-prefixed ID-value pairs
 * (uint64 length, uint32 id, value), uint64 size again, then the 16-byte magic "APK Sig Block 42".
 * All numbers are little-endian.
 */
final class SigningBlockUtils {
    /**
     * The fixed part of the EOCD record is 22 bytes, and its comment can be at most 0xffff bytes,
     * so the record lies within the last 22 + 65535 bytes of the file.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * Byte offsets inside the EOCD record of the central directory start (uint32) and the comment
     * length (uint16).
     */
    private static final int EOCD_CD_OFFSET_FIELD = 16;
    private static final int EOCD_COMMENT_LENGTH_FIELD = 20;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    /**
     * The two halves of the 16-byte magic, as read with little-endian getLong at footer offsets 8
     * and 16.
     */
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * An empty block is the 8-byte leading size plus the 24-byte footer.
     */
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    private SigningBlockUtils() {
    }

    /**
     * 查找签名块
     *
     * @return the whole signing block (from its leading size field to the magic) and its offset in the file
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirectoryOffset(channel);
        // The smallest block must fit before the central directory, or the footer read would start
        // before the file.
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }

        // Footer layout: the uint64 size at offset 0, then the 16-byte magic at offsets 8 to 23.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, footer, centralDirOffset - footer.capacity());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The stored size excludes the leading 8-byte field but includes the footer, so it must be
        // at least 24; the upper bound keeps size + 8 within an int.
        if (sizeInFooter < footer.capacity() || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // For example, a stored size of 4088 gives totalSize 4096, so the block starts 4096 bytes
        // before the central directory.
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }

        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, block, blockOffset);
        long sizeInHeader = block.getLong(0);
        // A mismatch means the bytes before the footer are not the start of the same block.
        if (sizeInHeader != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + sizeInHeader + " vs " + sizeInFooter);
        }
        return Pair.of(block, blockOffset);
    }

    /**
     * 读取签名块中的ID-Value对
     *
     * @return key: ID, value: the value bytes (a slice of the block)
     */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer signingBlock) throws SignatureNotFoundException {
        // Skips the leading 8-byte size and the 24-byte footer: with a capacity of 4096, the pairs
        // are bytes 8 to 4071.
        ByteBuffer pairs = sliceFromTo(signingBlock, 8, signingBlock.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long length = pairs.getLong();
            // The length covers the 4-byte id plus the value, so it is never below 4.
            if (length < 4 || length > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + length);
            }
            int len = (int) length;
            if (len > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + len
                        + ", available: " + pairs.remaining());
            }
            // Computed before the id is read, because the length is counted from the id onward.
            int nextEntryPos = pairs.position() + len;
            int id = pairs.getInt();
            // The value excludes the id: a length of 12 gives a 4-byte id and an 8-byte value. A
            // repeated id replaces the earlier value but keeps its first position in the map's
            // order.
            idValues.put(id, sliceFromTo(pairs, pairs.position(), nextEntryPos));
            // Jumps to the next entry no matter how much of the value the caller later reads.
            pairs.position(nextEntryPos);
        }
        return idValues;
    }

    /**
     * Finds the End of Central Directory record (searching back over a possible archive comment)
     * and returns the central directory offset it holds.
     */
    private static long findCentralDirectoryOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for ZIP End of Central Directory record");
        }
        // Files smaller than the largest possible EOCD plus comment are read whole.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tailSize;
        readFully(channel, tail, tailOffset);

        // Scans backwards from the spot where a record with an empty comment would start, so the
        // shortest comment is tried first.
        for (int eocdPos = tailSize - EOCD_MIN_SIZE; eocdPos >= 0; eocdPos--) {
            if (tail.getInt(eocdPos) != EOCD_SIGNATURE) {
                continue;
            }
            int commentLength = tail.getShort(eocdPos + EOCD_COMMENT_LENGTH_FIELD) & 0xffff;
            // A candidate counts only if its comment length reaches exactly to the end of the
            // file. This rejects signature bytes inside a comment: with a 10-byte comment, the
            // record must sit at tailSize - 32.
            if (commentLength == tailSize - EOCD_MIN_SIZE - eocdPos) {
                // Masked to read the uint32 as unsigned.
                long centralDirOffset = tail.getInt(eocdPos + EOCD_CD_OFFSET_FIELD) & 0xffffffffL;
                // The central directory must start at or before the EOCD record's absolute
                // position.
                if (centralDirOffset > tailOffset + eocdPos) {
                    throw new SignatureNotFoundException("ZIP Central Directory offset out of range: " + centralDirOffset);
                }
                return centralDirOffset;
            }
        }
        throw new SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
    }

    private static void readFully(FileChannel channel, ByteBuffer dst, long position) throws IOException {
        while (dst.hasRemaining()) {
            // Positional reads leave the channel's own position unchanged; the loop repeats
            // because one read may fill only part of the buffer.
            int read = channel.read(dst, position + dst.position());
            if (read < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        // The flip leaves position 0 and the limit at the bytes read, so callers can use absolute
        // gets at once.
        dst.flip();
    }

    /**
     * Returns the bytes [start, end) of the buffer as a new little-endian buffer sharing its content.
     */
    private static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        // Only ranges inside the buffer's capacity are accepted, whatever its current limit.
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("start: " + start + ", end: " + end + ", capacity: " + source.capacity());
        }
        // The caller's position and limit are restored afterwards; readIdValues relies on this,
        // because it keeps reading pairs from its current position after each slice.
        int originalLimit = source.limit();
        int originalPosition = source.position();
        try {
            // The position moves to 0 first, so the later limit and position calls never meet a
            // position beyond the limit.
            source.position(0);
            source.limit(end);
            source.position(start);
            ByteBuffer result = source.slice();
            // A slice starts out big-endian, so the source's order is copied to keep later reads
            // little-endian.
            result.order(source.order());
            return result;
        } finally {
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
    }
}
