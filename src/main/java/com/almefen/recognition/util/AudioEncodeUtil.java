/*
 * Copies a raw PCM file into a WAV file by writing a 44-byte RIFF header sized from the PCM file
 * length, then streaming the samples unchanged. The header always declares 16 kHz mono 16-bit
 * audio, so input in any other format plays at the wrong speed or pitch. Only a conversion that
 * finishes without IOException posts FramEvent(true) on the default EventBus; a failure is logged
 * and posts nothing.
 */
package com.almefen.recognition.util;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.event.FramEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PCM（16kHz、单声道、16 位小端）转 WAV；转换完成后发送 FramEvent，由录音识别页登记文件。
 */
public class AudioEncodeUtil {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * 将 pcm 文件转换为 wav 文件，成功后发送 FramEvent
     *
     * @param pcmPath pcm 文件路径
     * @param wavPath wav 文件路径
     */
    public static void convertPcm2Wav(String pcmPath, String wavPath) {
        File pcmFile = new File(pcmPath);
        // The length is taken before copying and written into the header, so it matches the copied
        // data only if the PCM file does not change during conversion.
        long dataLength = pcmFile.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            // The header is written first, so the sample data starts directly at byte 44.
            out.write(wavHeader(dataLength));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtil.d("AudioEncodeUtil", "pcm 转 wav 失败 " + e);
            return;
        }
        EventBus.getDefault().post(new FramEvent(true));
    }

    /**
     * 44 字节的 wav 文件头
     */
    private static byte[] wavHeader(long dataLength) {
        // 16000 samples × 1 channel × 16 bits / 8 = 32000 bytes per second.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data,
        // e.g. 32000 data bytes give 32036.
        long riffLength = dataLength + 36;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, riffLength);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        // 16 is the fmt chunk body size for plain PCM, and format code 1 on the next line marks
        // uncompressed PCM.
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, CHANNELS);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        // Block align: 1 channel × 16 bits / 8 = 2 bytes per sample frame.
        writeShort(header, 32, CHANNELS * BITS_PER_SAMPLE / 8);
        writeShort(header, 34, BITS_PER_SAMPLE);
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeString(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            // Chunk tags are ASCII, so each char fits in one byte.
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the low 32 bits in little-endian order, as WAV header fields require.
     */
    private static void writeInt(byte[] b, int offset, long v) {
        b[offset] = (byte) (v & 0xff);
        b[offset + 1] = (byte) ((v >> 8) & 0xff);
        b[offset + 2] = (byte) ((v >> 16) & 0xff);
        b[offset + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void writeShort(byte[] b, int offset, int v) {
        b[offset] = (byte) (v & 0xff);
        b[offset + 1] = (byte) ((v >> 8) & 0xff);
    }
}
