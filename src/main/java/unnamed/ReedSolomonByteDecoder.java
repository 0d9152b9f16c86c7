/*
 * Corrects a run of codewords in place using Reed-Solomon over the MaxiCode 64-element field. With
 * startPos 0 every byte is used. With startPos 1 or 2 only the even or odd offsets are used, so
 * each interleaved half is decoded on its own.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class ReedSolomonByteDecoder {
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    public final void decodeBytes(byte[] toDecode, int twoS, int dataSize, int bytesToDecode, int startPos) throws ChecksumException {

        int k;
        int step = 2;

        if(startPos == 0) {
            step = 1;
        }
        // For example, dataSize 10, bytesToDecode 10 and startPos 1 give step 2 and a 10-word
        // array filled from offsets k = 0, 2, …, 18 past twoS.
        int[] dataWord = new int[(dataSize + bytesToDecode) / step];
        for(k = 0; k < dataSize + bytesToDecode; ++k) {
            if(startPos == 0 || k % 2 == startPos - 1) {
                dataWord[k / step] = toDecode[k + twoS] & 255;
            }
        }

        try {
            // When only one interleaved half is decoded, the error-correction count is halved by
            // the same step.
            this.decoder.decode(dataWord, bytesToDecode / step);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only data positions are written back; the corrected error-correction words stay in the
        // local array.
        for(k = 0; k < dataSize; ++k) {
            if(startPos == 0 || k % 2 == startPos - 1) {
                toDecode[k + twoS] = (byte)dataWord[k / step];
            }
        }

    }
}
