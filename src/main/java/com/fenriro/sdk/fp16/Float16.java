package com.fenriro.sdk.fp16;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class Float16 {


    /**
     * Converts IEEE 754 half bits (1 sign, 5 exponent, 10 mantissa) to a float.
     */
    private static float halfToFloat(int hbits) {
        int mant = hbits & 0x03ff;
        int exp = hbits & 0x7c00;
        // An all-ones half exponent maps to an all-ones float exponent, keeping infinity and NaN.
        if (exp == 0x7c00)
            exp = 0x3fc00;
        else if (exp != 0) {
            // Rebias from 15 to 127: 0x1c000 >> 10 is 112, which is 127 minus 15.
            exp += 0x1c000;
            if (mant == 0 && exp > 0x1c400)
                return Float.intBitsToFloat((hbits & 0x8000) << 16
                        | exp << 13 | 0x3ff);
        } else if (mant != 0) {
            // Subnormal half: shift the mantissa up until the implicit bit appears, lowering the
            // exponent one step per shift.
            exp = 0x1c400;
            do {
                mant <<= 1;
                exp -= 0x400;
            } while ((mant & 0x400) == 0);
            mant &= 0x3ff;
        }
        return Float
                .intBitsToFloat((hbits & 0x8000) << 16 | (exp | mant) << 13);
    }

    private static int floatToHalf(float fval) {
        int fbits = Float.floatToIntBits(fval);
        int sign = fbits >>> 16 & 0x8000;
        // Adding 4096, half of the 13 low bits dropped later, rounds to nearest instead of
        // truncating.
        int val = (fbits & 0x7fffffff) + 4096;
        if (val >= 1199570944) {
            if ((fbits & 0x7fffffff) >= 1199570944)
                return val < 2139095040 ? sign | 0x7c00 : sign | 0x7c00
                        | (fbits & 0x7fffff) >>> 13;
            else
                return sign | 0x7bff;
        }
        if (val >= 947912704)
            return sign | val - 939524096 >>> 13;
        // Magnitudes below this threshold become a zero that keeps the sign.
        if (val < 855638016)
            return sign;
        val = (fbits & 0x7fffffff) >>> 23;
        return sign | ((fbits & 0x7fffff | 0x800000) + (8388608 >>> val - 102) >>> 126 - val);
    }

    /**
     * Encodes an array of floats into an array of half-precision float
     *
     * @param input values to encode
     *
     * @return a short buffer with the input values encoded as half-precision floats
     */
    public static ShortBuffer toHalfBuffer(float[] input) {
        // Two bytes per value, in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(input.length * 2);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer hb = bb.asShortBuffer();

        for (int i = 0;i < input.length;i++) {
            hb.put((short) (floatToHalf(input[i]) & 0xffff));
        }

        ((Buffer) hb).rewind();

        return hb;
    }

    /**
     * Creates an array of floats from a buffer of half-precision float values,
     * written into the passed in output array.
     *
     * @param input buffer of half-precision float values
     * @param output array that receives the decoded floats
     */
    public static void fromHalfBuffer(ShortBuffer input, float[] output) {
        // Reset so position is zero
        ((Buffer) input).rewind();

        // Reads output.length values. The input needs at least that many, or get() throws
        // BufferUnderflowException.
        for(int i = 0; i < output.length; ++i) {
            // The mask keeps the half bits unsigned after the short widens to int.
            int halfValue = ((int)input.get()) & 0xffff;
            output[i] = halfToFloat(halfValue);
        }

        ((Buffer) input).rewind();

    }

    /**
     * True when the difference is within precision, either absolutely or relative to the mean
     * magnitude. Example: precision 0.01 with 100 and 100.5 gives delta 0.5 and bound 1.0025, so
     * true.
     */
    public static boolean isClose(double precision, float f1, float f2) {
        double delta = Math.abs(f1 - f2);
        double rel_error = Math.abs(f1 + f2) * precision / 2.0;

        if (delta <= rel_error || (delta <= precision))
            return true;
        else
            return false;
    }
}
