// Stand-in for the public media host: the placeholder files the seed refers to ("seed/<name>"),
// generated when the server starts. Images are small PNGs, sounds a short WAV tone, videos a 30 s
// H.264 MP4 (uncompressed I_PCM key frame plus skipped P frames, so no encoder is needed). A stored
// MP4 video is also served as HLS, as the host's transcoder gives it (the videos' "url"): see hls().
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    private Media() {
    }

    /**
     * Each body here is made up from the key alone, seeded by its hash, so a ".jpg" or ".gif" key
     * gets PNG bytes labelled image/png and an ".mp3", ".m4a" or ".aac" key gets a WAV tone
     * labelled audio/wav, where a real media host serves the bytes stored under that key with
     * their own type.
     */
    static Store.StoredFile generate(String key) {
        String k = key.toLowerCase();
        int seed = key.hashCode();
        if (k.endsWith(".mp4") || k.endsWith(".mov")) return new Store.StoredFile(mp4(64, 112, 300, seed), "video/mp4");
        if (k.endsWith(".wav") || k.endsWith(".mp3") || k.endsWith(".m4a") || k.endsWith(".aac")) {
            return new Store.StoredFile(wav(2, 220 + Math.abs(seed % 440)), "audio/wav");
        }
        return new Store.StoredFile(png(64, 64, seed), "image/png");
    }

    static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".mov")) return "video/quicktime";
        if (k.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".wav")) return "audio/wav";
        if (k.endsWith(".m4a") || k.endsWith(".aac")) return "audio/mp4";
        return "application/octet-stream";
    }

    /** Three colour components (16..235) from a seed. */
    private static int[] colour(int seed, int shift) {
        int h = seed * 31 + shift * 977;
        return new int[] {16 + Math.abs(h % 220), 16 + Math.abs((h >> 8) % 220), 16 + Math.abs((h >> 16) % 220)};
    }

    // --- PNG ----------------------------------------------------------------------------------

    static byte[] png(int w, int h, int seed) {
        int[] a = colour(seed, 1);
        int[] b = colour(seed, 2);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                double t = (x + y) / (double) (w + h - 2);
                for (int c = 0; c < 3; c++) raw.write((int) (a[c] + (b[c] - a[c]) * t));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.writeBytes(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    // --- WAV ----------------------------------------------------------------------------------

    static byte[] wav(int seconds, int hz) {
        int rate = 8000;
        int n = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32le(out, 36 + n * 2);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32le(out, 16);
        int16le(out, 1);
        int16le(out, 1);
        int32le(out, rate);
        int32le(out, rate * 2);
        int16le(out, 2);
        int16le(out, 16);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        int32le(out, n * 2);
        for (int i = 0; i < n; i++) int16le(out, (int) (3000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return out.toByteArray();
    }

    // --- MP4 (H.264 baseline) -------------------------------------------------------------------

    /** Writes bits most significant first, with Exp-Golomb codes. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur;
        int n;

        void bit(int b) {
            cur = (cur << 1) | (b & 1);
            if (++n == 8) {
                out.write(cur);
                cur = 0;
                n = 0;
            }
        }

        void u(int bits, long v) {
            for (int i = bits - 1; i >= 0; i--) bit((int) ((v >> i) & 1));
        }

        void ue(int v) {
            int x = v + 1;
            int len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) bit(0);
        }

        void trailing() {
            bit(1);
            align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** A NAL unit: header byte, then the RBSP with emulation-prevention bytes. */
    private static byte[] nal(int refIdc, int type, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((refIdc << 5) | type);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xff;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    static byte[] mp4(int width, int height, int frames, int seed) {
        int mbW = width / 16;
        int mbH = height / 16;
        Bits sps = new Bits();
        sps.u(8, 66);          // profile_idc: baseline
        sps.u(8, 0xC0);        // constraint_set0/1
        sps.u(8, 11);          // level_idc 1.1
        sps.ue(0);             // seq_parameter_set_id
        sps.ue(0);             // log2_max_frame_num_minus4
        sps.ue(2);             // pic_order_cnt_type
        sps.ue(1);             // max_num_ref_frames
        sps.bit(0);            // gaps_in_frame_num_value_allowed_flag
        sps.ue(mbW - 1);
        sps.ue(mbH - 1);
        sps.bit(1);            // frame_mbs_only_flag
        sps.bit(1);            // direct_8x8_inference_flag
        sps.bit(0);            // frame_cropping_flag
        sps.bit(0);            // vui_parameters_present_flag
        sps.trailing();
        byte[] spsNal = nal(3, 7, sps.bytes());

        Bits pps = new Bits();
        pps.ue(0);             // pic_parameter_set_id
        pps.ue(0);             // seq_parameter_set_id
        pps.bit(0);            // entropy_coding_mode_flag: CAVLC
        pps.bit(0);            // bottom_field_pic_order_in_frame_present_flag
        pps.ue(0);             // num_slice_groups_minus1
        pps.ue(0);             // num_ref_idx_l0_default_active_minus1
        pps.ue(0);             // num_ref_idx_l1_default_active_minus1
        pps.bit(0);            // weighted_pred_flag
        pps.u(2, 0);           // weighted_bipred_idc
        pps.se(0);             // pic_init_qp_minus26
        pps.se(0);             // pic_init_qs_minus26
        pps.se(0);             // chroma_qp_index_offset
        pps.bit(0);            // deblocking_filter_control_present_flag
        pps.bit(0);            // constrained_intra_pred_flag
        pps.bit(0);            // redundant_pic_cnt_present_flag
        pps.trailing();
        byte[] ppsNal = nal(3, 8, pps.bytes());

        List<byte[]> samples = new ArrayList<>();
        int[] a = colour(seed, 3);
        int[] b = colour(seed, 4);
        // The key frame: every macroblock I_PCM, coloured in a diagonal blend.
        Bits idr = new Bits();
        idr.ue(0);             // first_mb_in_slice
        idr.ue(7);             // slice_type: I
        idr.ue(0);             // pic_parameter_set_id
        idr.u(4, 0);           // frame_num
        idr.ue(0);             // idr_pic_id
        idr.bit(0);            // no_output_of_prior_pics_flag
        idr.bit(0);            // long_term_reference_flag
        idr.se(0);             // slice_qp_delta
        for (int my = 0; my < mbH; my++) {
            for (int mx = 0; mx < mbW; mx++) {
                double t = (mx + my) / (double) Math.max(1, mbW + mbH - 2);
                int y = (int) (a[0] + (b[0] - a[0]) * t);
                int cb = (int) (a[1] + (b[1] - a[1]) * t);
                int cr = (int) (a[2] + (b[2] - a[2]) * t);
                idr.ue(25);    // mb_type: I_PCM
                idr.align();   // pcm_alignment_zero_bit
                for (int i = 0; i < 256; i++) idr.u(8, y);
                for (int i = 0; i < 64; i++) idr.u(8, cb);
                for (int i = 0; i < 64; i++) idr.u(8, cr);
            }
        }
        idr.trailing();
        samples.add(nal(3, 5, idr.bytes()));
        // The other frames repeat it: P slices whose macroblocks are all skipped.
        for (int f = 1; f < frames; f++) {
            Bits p = new Bits();
            p.ue(0);           // first_mb_in_slice
            p.ue(5);           // slice_type: P
            p.ue(0);           // pic_parameter_set_id
            p.u(4, f % 16);    // frame_num
            p.bit(0);          // num_ref_idx_active_override_flag
            p.bit(0);          // ref_pic_list_modification_flag_l0
            p.bit(0);          // adaptive_ref_pic_marking_mode_flag
            p.se(0);           // slice_qp_delta
            p.ue(mbW * mbH);   // mb_skip_run
            p.trailing();
            samples.add(nal(2, 1, p.bytes()));
        }

        int timescale = 1000;
        int delta = 100;
        int duration = delta * frames;
        ByteArrayOutputStream mdatPayload = new ByteArrayOutputStream();
        int[] sizes = new int[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            byte[] s = samples.get(i);
            int32(mdatPayload, s.length);
            mdatPayload.writeBytes(s);
            sizes[i] = s.length + 4;
        }

        byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), i32(0x200),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
        byte[] moov = moov(width, height, timescale, duration, delta, sizes, spsNal, ppsNal, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(width, height, timescale, duration, delta, sizes, spsNal, ppsNal, offset);
        return concat(ftyp, moov, box("mdat", mdatPayload.toByteArray()));
    }

    private static byte[] moov(int w, int h, int timescale, int duration, int delta, int[] sizes,
            byte[] sps, byte[] pps, int chunkOffset) {
        byte[] matrix = concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        byte[] mvhd = full("mvhd", 0, concat(i32(0), i32(0), i32(timescale), i32(duration), i32(0x10000),
                i16(0x100), new byte[10], matrix, new byte[24], i32(2)));
        byte[] tkhd = full("tkhd", 3, concat(i32(0), i32(0), i32(1), i32(0), i32(duration), new byte[8],
                i16(0), i16(0), i16(0), i16(0), matrix, i32(w << 16), i32(h << 16)));
        byte[] mdhd = full("mdhd", 0, concat(i32(0), i32(0), i32(timescale), i32(duration), i16(0x55C4), i16(0)));
        byte[] hdlr = full("hdlr", 0, concat(i32(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)));
        byte[] vmhd = full("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, concat(i32(1), full("url ", 1, new byte[0]))));
        byte[] avcC = box("avcC", concat(new byte[] {1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1},
                i16(sps.length), sps, new byte[] {1}, i16(pps.length), pps));
        byte[] avc1 = box("avc1", concat(new byte[6], i16(1), i16(0), i16(0), new byte[12], i16(w), i16(h),
                i32(0x00480000), i32(0x00480000), i32(0), i16(1), new byte[32], i16(0x18), i16(0xFFFF), avcC));
        byte[] stsd = full("stsd", 0, concat(i32(1), avc1));
        byte[] stts = full("stts", 0, concat(i32(1), i32(sizes.length), i32(delta)));
        byte[] stss = full("stss", 0, concat(i32(1), i32(1)));
        byte[] stsc = full("stsc", 0, concat(i32(1), i32(1), i32(sizes.length), i32(1)));
        ByteArrayOutputStream sz = new ByteArrayOutputStream();
        int32(sz, 0);
        int32(sz, sizes.length);
        for (int s : sizes) int32(sz, s);
        byte[] stsz = full("stsz", 0, sz.toByteArray());
        byte[] stco = full("stco", 0, concat(i32(1), i32(chunkOffset)));
        byte[] stbl = box("stbl", concat(stsd, stts, stss, stsc, stsz, stco));
        byte[] minf = box("minf", concat(vmhd, dinf, stbl));
        byte[] mdia = box("mdia", concat(mdhd, hdlr, minf));
        byte[] trak = box("trak", concat(tkhd, mdia));
        return box("moov", concat(mvhd, trak));
    }

    // --- HLS (fMP4) -----------------------------------------------------------------------------

    /** The path of a stored video's HLS playlist below the video's own key (or URL). */
    static final String HLS_PLAYLIST = "/index.m3u8";

    /**
     * The HLS form of a stored MP4 video "<key>", made from its first video track's own samples:
     * "<key>/index.m3u8" a VOD media playlist of one segment, "<key>/init.mp4" its initialization
     * segment (ftyp, moov with mvex) and "<key>/0.m4s" the segment (moof, mdat). Null for other keys,
     * and for a file that is no such MP4.
     */
    static Store.StoredFile hls(Map<String, Store.StoredFile> files, String key) {
        int slash = key.lastIndexOf('/');
        Store.StoredFile video = slash < 0 ? null : files.get(key.substring(0, slash));
        if (video == null || !video.contentType.startsWith("video/")) return null;
        Track t = Track.read(video.bytes);
        if (t == null) return null;
        switch (key.substring(slash)) {
            case HLS_PLAYLIST:
                double seconds = t.duration / (double) t.timescale;
                String m3u8 = "#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + (long) Math.ceil(seconds)
                        + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\"init.mp4\"\n"
                        + String.format(Locale.ROOT, "#EXTINF:%.3f,\n", seconds) + "0.m4s\n#EXT-X-ENDLIST\n";
                return new Store.StoredFile(m3u8.getBytes(StandardCharsets.US_ASCII), contentType(HLS_PLAYLIST));
            case "/init.mp4":
                byte[] stbl = box("stbl", concat(t.stsd, full("stts", 0, i32(0)), full("stsc", 0, i32(0)),
                        full("stsz", 0, concat(i32(0), i32(0))), full("stco", 0, i32(0))));
                byte[] minf = box("minf", concat(full("vmhd", 1, new byte[8]),
                        box("dinf", full("dref", 0, concat(i32(1), full("url ", 1, new byte[0])))), stbl));
                byte[] trak = box("trak", concat(t.tkhd, box("mdia", concat(t.mdhd, t.hdlr, minf))));
                byte[] mvex = box("mvex", full("trex", 0, concat(i32(t.id), i32(1), i32(0), i32(0), i32(0))));
                return new Store.StoredFile(concat(box("ftyp", concat("iso6".getBytes(StandardCharsets.US_ASCII), i32(0),
                        "iso6mp41".getBytes(StandardCharsets.US_ASCII))), box("moov", concat(t.mvhd, trak, mvex))), "video/mp4");
            case "/0.m4s":
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (byte[] sample : t.samples) data.writeBytes(sample);
                byte[] moof = moof(t, 0);
                return new Store.StoredFile(concat(moof(t, moof.length + 8), box("mdat", data.toByteArray())), "video/iso.segment");
            default:
                return null;
        }
    }

    /** One fragment with every sample of the track, its data at dataOffset from the moof's start. */
    private static byte[] moof(Track t, int dataOffset) {
        ByteArrayOutputStream trun = new ByteArrayOutputStream();
        int32(trun, t.samples.length);
        int32(trun, dataOffset);
        for (int i = 0; i < t.samples.length; i++) {
            int32(trun, t.durations[i]);
            int32(trun, t.samples[i].length);
            int32(trun, t.sync[i] ? 0x02000000 : 0x01010000);
        }
        byte[] traf = box("traf", concat(full("tfhd", 0x020000, i32(t.id)), full("tfdt", 0, i32(0)),
                full("trun", 0x000701, trun.toByteArray())));
        return box("moof", concat(full("mfhd", 0, i32(1)), traf));
    }

    /** The first video track of a progressive MP4: the boxes the init segment keeps, and its samples. */
    private static final class Track {
        byte[] mvhd;
        byte[] tkhd;
        byte[] mdhd;
        byte[] hdlr;
        byte[] stsd;
        int id;
        long timescale;
        long duration;
        int[] durations;
        byte[][] samples;
        boolean[] sync;

        static Track read(byte[] file) {
            try {
                byte[] moov = child(children(file, 0, file.length), "moov");
                for (byte[] trak : children(moov, 8, moov.length)) {
                    if (!type(trak).equals("trak")) continue;
                    byte[] mdia = child(children(trak, 8, trak.length), "mdia");
                    List<byte[]> inMdia = children(mdia, 8, mdia.length);
                    Track t = new Track();
                    t.hdlr = child(inMdia, "hdlr");
                    if (!new String(t.hdlr, 16, 4, StandardCharsets.US_ASCII).equals("vide")) continue;
                    t.mvhd = child(children(moov, 8, moov.length), "mvhd");
                    t.tkhd = child(children(trak, 8, trak.length), "tkhd");
                    t.mdhd = child(inMdia, "mdhd");
                    t.id = (int) u32(t.tkhd, t.tkhd[8] == 1 ? 28 : 20);
                    t.timescale = u32(t.mdhd, t.mdhd[8] == 1 ? 28 : 20);
                    byte[] minf = child(inMdia, "minf");
                    byte[] stbl = child(children(minf, 8, minf.length), "stbl");
                    List<byte[]> tables = children(stbl, 8, stbl.length);
                    t.stsd = child(tables, "stsd");
                    t.samples(file, tables);
                    return t;
                }
            } catch (RuntimeException e) {
                // not an MP4 this reader follows
            }
            return null;
        }

        private void samples(byte[] file, List<byte[]> tables) {
            byte[] stsz = child(tables, "stsz");
            int n = (int) u32(stsz, 16);
            samples = new byte[n][];
            durations = new int[n];
            sync = new boolean[n];
            byte[] stts = child(tables, "stts");
            for (int e = 0, i = 0; e < u32(stts, 12); e++) {
                for (long k = 0; k < u32(stts, 16 + 8 * e); k++, i++) {
                    durations[i] = (int) u32(stts, 20 + 8 * e);
                    duration += durations[i];
                }
            }
            byte[] stss = child(tables, "stss");
            if (stss == null) Arrays.fill(sync, true);
            for (int e = 0; stss != null && e < u32(stss, 12); e++) sync[(int) u32(stss, 16 + 4 * e) - 1] = true;
            byte[] stco = child(tables, "stco");
            byte[] co64 = child(tables, "co64");
            byte[] chunks = stco != null ? stco : co64;
            byte[] stsc = child(tables, "stsc");
            long entries = u32(stsc, 12);
            for (int c = 0, i = 0, e = 0; c < u32(chunks, 12) && i < n; c++) {
                while (e + 1 < entries && u32(stsc, 16 + 12 * (e + 1)) <= c + 1) e++;
                long offset = stco != null ? u32(chunks, 16 + 4 * c) : (u32(chunks, 16 + 8 * c) << 32) | u32(chunks, 20 + 8 * c);
                for (long k = 0; k < u32(stsc, 20 + 12 * e) && i < n; k++, i++) {
                    int size = (int) (u32(stsz, 12) != 0 ? u32(stsz, 12) : u32(stsz, 20 + 4 * i));
                    samples[i] = Arrays.copyOfRange(file, (int) offset, (int) offset + size);
                    offset += size;
                }
            }
        }
    }

    /** The boxes, whole, that lie one after another in b[from, to). */
    private static List<byte[]> children(byte[] b, int from, int to) {
        List<byte[]> out = new ArrayList<>();
        while (from + 8 <= to) {
            long size = u32(b, from);
            if (size == 1) size = (u32(b, from + 8) << 32) | u32(b, from + 12);
            if (size == 0) size = to - from;
            if (size < 8 || size > to - from) break;
            out.add(Arrays.copyOfRange(b, from, (int) (from + size)));
            from += (int) size;
        }
        return out;
    }

    private static byte[] child(List<byte[]> boxes, String type) {
        for (byte[] b : boxes) if (type(b).equals(type)) return b;
        return null;
    }

    private static String type(byte[] box) {
        return new String(box, 4, 4, StandardCharsets.US_ASCII);
    }

    private static long u32(byte[] b, int at) {
        return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(i32(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] full(String type, int flags, byte[] payload) {
        return box(type, concat(i32(flags & 0xFFFFFF), payload));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static byte[] i32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] i16(int v) {
        return new byte[] {(byte) (v >>> 8), (byte) v};
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.writeBytes(i32(v));
    }

    private static void int32le(ByteArrayOutputStream out, int v) {
        out.writeBytes(new byte[] {(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)});
    }

    private static void int16le(ByteArrayOutputStream out, int v) {
        out.writeBytes(new byte[] {(byte) v, (byte) (v >>> 8)});
    }
}
