/*
 * Reads the APK signing block as a map of block IDs to buffers and returns one block's bytes, or
 * its UTF-8 text. readBlockString decodes what readBlockBytes returns, and readBlockBytes looks up
 * the ID in the map built by readSigningBlockMap. Any lookup failure gives null rather than an
 * exception: a missing block, a missing signing block or an I/O error.
 */
package com.zallaro.student.utils.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/***
 * 读取APK签名块（Signing Block）中的数据
 */
public final class ApkSignatureReader {
    /**
     * Returns null when the block is absent or the APK cannot be read; otherwise it returns the
     * block bytes decoded as UTF-8.
     */
    public static String readBlockString(File file, int blockId) {
        String blockString = null;
        byte[] blockBytes = readBlockBytes(file, blockId);
        if (blockBytes != null) {
            try {
                blockString = new String(blockBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return blockString;
    }

    public static byte[] readBlockBytes(File file, int blockId) {
        Map<Integer, ByteBuffer> signingBlocks = readSigningBlockMap(file);
        if (signingBlocks == null) {
            return null;
        }
        // The map is rebuilt from the file on every call, so reading two IDs opens and scans the
        // APK twice.
        ByteBuffer byteBuffer = signingBlocks.get(blockId);
        return byteBuffer == null ? null : toByteArray(byteBuffer);
    }

    /**
     * Copies the bytes from position up to limit, shifted by arrayOffset into the backing array;
     * for example, offset 8, position 0 and limit 20 copy data[8..28). The buffer's own position
     * is left unchanged, but the buffer must be array-backed.
     */
    private static byte[] toByteArray(ByteBuffer buffer) {
        byte[] data = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        int position = buffer.position() + arrayOffset;
        int limit = arrayOffset + buffer.limit();
        return Arrays.copyOfRange(data, position, limit);
    }

    /**
     * 读取签名块Map
     *
     * @param apk File
     * @return 签名块Map，key:Block ID,Value:Block 内容
     */
    private static Map<Integer, ByteBuffer> readSigningBlockMap(File apk) {
        Map<Integer, ByteBuffer> signingBlocks = null;
        RandomAccessFile apkFile = null;
        FileChannel apkFileChannel = null;
        try {
            apkFile = new RandomAccessFile(apk, "r");
            apkFileChannel = apkFile.getChannel();
            // Only the block buffer is used; the offset half of the pair is ignored.
            Pair<ByteBuffer, Long> signingBlockAndOffset = SigningBlockUtils.findSigningBlock(apkFileChannel);
            ByteBuffer signingBlock = signingBlockAndOffset.getFirst();
            signingBlocks = SigningBlockUtils.readIdValues(signingBlock);
        } catch (SignatureNotFoundException e) {
            signingBlocks = null;
        } catch (IOException e) {
            signingBlocks = null;
        } finally {
            // The channel and the file are closed separately, and errors on close are ignored, so
            // an open failure partway through still releases whatever was opened.
            if (apkFileChannel != null) {
                try {
                    apkFileChannel.close();
                } catch (IOException e) {
                }
            }
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                }
            }
        }
        return signingBlocks;
    }
}
