package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;

/**
 * Decodes extensions added to EAN/UPC barcodes.
 */
public final class UpcEanExtensionReader
{
	public static final int[] EXTENSION_START_PATTERN = {0x1, 0x1, 0x2};

	public final DecodeBuffers decodeBuffers = new DecodeBuffers();
	public final UpcEanExtension5Reader baseReader = new UpcEanExtension5Reader();

	/**
	 * @param rowNumber row to decode
	 * @param row row of black/white pixel data
	 * @param startOffset horizontal offset from which to search for the extension
	 * @return {@link ScanResult} encapsulating result of decoding an EAN/UPC extension
	 * @throws NotFoundException if extension cannot be decoded
	 */
	public ScanResult decodeExtension(int rowNumber, BitArray row, int startOffset) throws NotFoundException
	{
		// startRange[1] is the offset just past the start guard, where the digits begin.
		int[] startRange = UpcEanReader.findGuardPatternSimple(row, startOffset, false, EXTENSION_START_PATTERN);
		try
		{
			// The base reader is tried first. Only a ControlException falls back to the two-digit
			// decode below.
			return this.baseReader.decodeRow(rowNumber, row, startRange);

		}
		catch (ControlException e)
		{
			// Fall back to a two-digit extension
			StringBuilder decodeRowStringBuffer = this.decodeBuffers.sb;
			// The buffer and counters are reused across calls, so they must be cleared before
			// decoding.
			decodeRowStringBuffer.setLength(0);

			int[] counters = this.decodeBuffers.counters;
			counters[0] = 0;
			counters[1] = 0;
			counters[2] = 0;
			counters[3] = 0;
			int width = row.getSize();

			int rowOffset = startRange[1];
			int checkParity = 0;

			// The loop stops early if the row runs out. A short read is then rejected by the
			// length check.
			for (int x = 0; x < 2 && rowOffset < width; x++)
			{
				int bestMatch = UpcEanReader.findBestDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
				// A match of 10 or more still gives digit bestMatch % 10, but it also sets a
				// parity bit: bit 1 for the first digit, bit 0 for the second.
				decodeRowStringBuffer.append((char) ('0' + bestMatch % 10));
				// The digit's bar widths are added so that rowOffset moves past it.
				for (int counter : counters)
					rowOffset += counter;
				if (bestMatch >= 10)
					checkParity |= 1 << (1 - x);
				if (x != 1)
					// Read off separator if not last
					rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
			}

			if (decodeRowStringBuffer.length() != 2)
				throw NotFoundException.INSTANCE;

			// The two-digit value mod 4 must equal the parity bits. For example, "47" gives 3, so
			// both digits must have set their bits; "12" gives 0, so neither may.
			if (Integer.parseInt(decodeRowStringBuffer.toString()) % 4 != checkParity)
				throw NotFoundException.INSTANCE;

			String extensionText = decodeRowStringBuffer.toString();
			EnumMap<ResultMetadataType, Object> extensionData;
			// The length is always 2 here because of the check above, so the metadata is always
			// attached.
			if (extensionText.length() != 2)
				extensionData = null;
			else
			{
				extensionData = new EnumMap<>(ResultMetadataType.class);
				extensionData.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(extensionText));
			}

			// The left point is the midpoint of the start guard; the right point is the offset
			// after the last digit.
			float left = (float)(startRange[0] + startRange[1]) / 2.0F;
			float right = (float)rowOffset;
			float y = (float)rowNumber;
			ResultPoint resultPointA = new ResultPoint(left, y);
			ResultPoint resultPointB = new ResultPoint(right, y);
			ScanResult decodeResult = new ScanResult(extensionText, null, new ResultPoint[]{resultPointA, resultPointB}, BarcodeFormat.UPC_EAN_EXTENSION);
			if (extensionData != null)
				decodeResult.addMetadata(extensionData);
			return decodeResult;
		}
	}
}
